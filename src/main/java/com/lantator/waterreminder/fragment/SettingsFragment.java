/*
 * Shows the water-reminder settings as a list built from the shared AppController singleton, and
 * turns each row tap into a dialog or a new screen based on the row's id. Every dialog writes its
 * changes straight into AppController and then calls UpdateUI, which rebuilds the list adapter so
 * the rows show the new values. Changing the wake time, the sleep time or the repeat period also
 * reschedules the reminder through NotificationScheduler, always from the wake hour and minute and
 * the period in minutes. viewBase must run before any other method, because it assigns lvSettings
 * and appController, which every dialog and UpdateUI use.
 */
package com.lantator.waterreminder.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.lantator.waterreminder.AppController;
import com.lantator.waterreminder.R;
import com.lantator.waterreminder.activity.AboutActivity;
import com.lantator.waterreminder.activity.MainActivity;
import com.lantator.waterreminder.activity.WidgetsActivity;
import com.lantator.waterreminder.adapter.SettingAdapter;
import com.lantator.waterreminder.common.CommonController;
import com.lantator.waterreminder.model.Constants;
import com.lantator.waterreminder.model.RingtoneModel;
import com.lantator.waterreminder.model.SettingsModel;
import com.lantator.waterreminder.services.AlarmReceiver;
import com.lantator.waterreminder.services.Controller;
import com.lantator.waterreminder.services.CustomTimePikerDialog;
import com.lantator.waterreminder.services.NotificationScheduler;

import java.util.ArrayList;
import java.util.List;

public class SettingsFragment extends BaseFragment {
    public ListView lvSettings;
    public AppController appController;
    /**
     * Replaced on every UpdateUI call together with the adapter, so the row-click handler's
     * position index always refers to the list currently on screen.
     */
    public List<SettingsModel> settingsModels;
    public SettingAdapter settingAdapter;
    public Controller controller;
    public CommonController commonController;
    /**
     * The sound picked so far in the sound dialog; it is overwritten each time the dialog opens
     * and on each row tap, and only reaches AppController on OK.
     */
    RingtoneModel ringtoneModel = new RingtoneModel();
    /**
     * Rebuilt from GetRingtoneList each time the sound dialog opens; row positions in that dialog
     * index into it.
     */
    public List<RingtoneModel> ringtoneModelList;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    /**
     * The hour and minute bars write into AppController as they move, not only on OK, and the
     * dialog cannot be cancelled and has only an OK button, so the period is always recomputed and
     * the reminder rescheduled when it closes.
     */
    public void SetRepeatTime() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View dialoglayout = inflater.inflate(R.layout.timepicker_header, null);
        final View view = inflater.inflate(R.layout.alert_reminder_bar, null);
        builder.setCancelable(false);
        builder.setTitle(getString(R.string.tvTimeRepeat));
        builder.setCustomTitle(dialoglayout);
        builder.setView(view);

        final SeekBar sbHour = view.findViewById(R.id.sbHour);
        final SeekBar sbMinute = view.findViewById(R.id.sbMinute);
        final Button btnHour = view.findViewById(R.id.btnHour);
        final Button btnMin = view.findViewById(R.id.btnMin);
        // The hour bar gives 0 to 11 hours; the minute bar has 13 steps, 0 to 12, each worth 5
        // minutes.
        sbHour.setMax(11);
        sbMinute.setMax(12);

        btnHour.setText(String.valueOf(appController.getPeriodH()));
        btnMin.setText(String.valueOf(appController.getPeriodM()));
        sbHour.setProgress(appController.getPeriodH());
        sbMinute.setProgress(appController.getPeriodM() / 5);

        sbHour.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                btnHour.setText(String.valueOf(progress));
                // Stored at once, so UpdateUI refreshes the list behind the open dialog while the
                // thumb moves.
                appController.setPeriodH(progress);
                UpdateUI();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

        });

        sbMinute.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // minutes go in steps of 5, never below 5
                int val;
                if (progress == 0)
                    val = 1;
                else
                    val = progress;
                // For example, progress 0 shows 5 and progress 7 shows 35.
                btnMin.setText(String.valueOf(5 * val));
                // The stored value is the displayed minutes, not the raw progress; reopening the
                // dialog divides it by 5 to put the thumb back on its step.
                appController.setPeriodM(5 * val);
                UpdateUI();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The period is kept in minutes; for example, 2 hours and 15 minutes give 2 * 60 +
                // 15 = 135. The largest value is 11 * 60 + 60 = 720.
                appController.setPeriod(appController.getPeriodH() * 60 + appController.getPeriodM());
                appController.setSecondRe(false);
                // The schedule starts from the wake time (hour and min), not from the sleep time.
                NotificationScheduler.setReminder(getActivity(), AlarmReceiver.class, appController.getHour(), appController.getMin(), appController.getPeriod());
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Picks a factor from the stored water and weight units: ml per kg 35, ml per lb 15.88, oz per
     * kg 1.18, oz per lb 0.54. With any other unit text the amount stays 0 and 0 is stored. For
     * example, 70 kg in ml gives 2450, and 70 kg in oz gives 82.6.
     */
    public void CalculateAmountWater() {
        float amountWater = 0;
        if (appController.getWaterUnit().equals(Constants.WaterUnit.ml.toString())) {
            if (appController.getWeightUnit().equals(Constants.WeightUnit.kg.toString())) {
                amountWater = Float.parseFloat(String.valueOf(35 * appController.getWeight()));
            } else if (appController.getWeightUnit().equals(Constants.WeightUnit.lb.toString())) {
                amountWater = Float.parseFloat(String.valueOf(appController.getWeight() * 15.88));
            }

        }

        if (appController.getWaterUnit().equals(Constants.WaterUnit.oz.toString())) {
            if (appController.getWeightUnit().equals(Constants.WeightUnit.kg.toString())) {
                amountWater = Float.parseFloat(String.valueOf(appController.getWeight() * 1.18));
            } else if (appController.getWeightUnit().equals(Constants.WeightUnit.lb.toString())) {
                amountWater = Float.parseFloat(String.valueOf(appController.getWeight() * 0.54));
            }

        }
        // The cast drops the fraction instead of rounding, so 82.6 is stored as 82.
        appController.setAmountWater((int) amountWater);
        UpdateUI();
    }

    /**
     * Returns a new list of seven sounds on every call, each pairing a localized name with a raw
     * resource id; the order sets the row positions in the sound dialog.
     */
    public List<RingtoneModel> GetRingtoneList() {
        List<RingtoneModel> ringtoneModels = new ArrayList<>();

        RingtoneModel ringtoneModel1 = new RingtoneModel();
        ringtoneModel1.setName(getString(R.string.sound1));
        ringtoneModel1.setPath(R.raw.sound_0);
        ringtoneModels.add(ringtoneModel1);

        RingtoneModel ringtoneModel2 = new RingtoneModel();
        ringtoneModel2.setName(getString(R.string.sound2));
        ringtoneModel2.setPath(R.raw.sound_1);
        ringtoneModels.add(ringtoneModel2);

        RingtoneModel ringtoneModel3 = new RingtoneModel();
        ringtoneModel3.setName(getString(R.string.sound3));
        ringtoneModel3.setPath(R.raw.sound_2);
        ringtoneModels.add(ringtoneModel3);

        RingtoneModel ringtoneModel4 = new RingtoneModel();
        ringtoneModel4.setName(getString(R.string.sound4));
        ringtoneModel4.setPath(R.raw.sound_3);
        ringtoneModels.add(ringtoneModel4);

        RingtoneModel ringtoneModel5 = new RingtoneModel();
        ringtoneModel5.setName(getString(R.string.sound5));
        ringtoneModel5.setPath(R.raw.sound_4);
        ringtoneModels.add(ringtoneModel5);

        RingtoneModel ringtoneModel6 = new RingtoneModel();
        ringtoneModel6.setName(getString(R.string.sound6));
        ringtoneModel6.setPath(R.raw.sound_6);
        ringtoneModels.add(ringtoneModel6);

        RingtoneModel ringtoneModel7 = new RingtoneModel();
        ringtoneModel7.setName(getString(R.string.sound7));
        ringtoneModel7.setPath(R.raw.sound_7);
        ringtoneModels.add(ringtoneModel7);

        return ringtoneModels;
    }

    public void SetNotifySound() {

        // Because the list is rebuilt here, the entries are new objects, and the saved sound can
        // only be matched by name below.
        ringtoneModelList = GetRingtoneList();

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
        View view = getActivity().getLayoutInflater().inflate(R.layout.alert_ringtone, null);
        alertDialog.setView(view);
        alertDialog.setTitle(getString(R.string.tvNotificationSound));

        // ArrayAdapter shows each row with the item's toString().
        ArrayAdapter<RingtoneModel> listRingtoneAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_single_choice, ringtoneModelList);
        final ListView listRingtone = view.findViewById(R.id.listRingtone);
        listRingtone.setAdapter(listRingtoneAdapter);
        listRingtone.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listRingtone.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap only records the choice and passes its raw resource id to StartSound;
                // nothing is saved until OK.
                ringtoneModel = ringtoneModelList.get(position);
                StartSound(ringtoneModel.getPath());
            }
        });
        // Finds the row whose name equals the saved sound's name; with no saved sound or no match
        // it stays on row 0, and with duplicate names the last match wins. For example, a saved
        // sound named like the third entry gives position 2.
        int position = 0;
        for (int i = 0; i < ringtoneModelList.size(); i++) {
            if (appController.getSelectedSound() == null)
                position = 0;
            else if (ringtoneModelList.get(i).getName().equals(appController.getSelectedSound().getName()))
                position = i;
        }
        listRingtone.setItemChecked(position, true);
        // Resetting the field here keeps a choice tapped in an earlier, cancelled opening from
        // being saved by this one.
        ringtoneModel = ringtoneModelList.get(position);

        alertDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // If the user presses OK without clicking a row, this saves the preselected row.
                appController.setSelectedSound(ringtoneModel);
                UpdateUI();
            }
        });
        // Cancel keeps the saved sound; the tapped choice is left only in the field and is
        // replaced when the dialog opens next.
        alertDialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        alertDialog.create().show();
    }

    public void SetWater() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
        View view = getActivity().getLayoutInflater().inflate(R.layout.alert_water, null);
        alertDialog.setView(view);
        alertDialog.setTitle(getString(R.string.editAmountWater));

        final RadioGroup radioWater = view.findViewById(R.id.radioWater);
        final EditText etAmountWater = view.findViewById(R.id.etAmountWater);
        final RadioButton radioMl = view.findViewById(R.id.radioMl);
        final RadioButton radioFl = view.findViewById(R.id.radioFl);
        // The "%.0f" format shows the amount with no decimals, rounding half up, so 2450.6 appears
        // as 2451; it uses the default locale.
        etAmountWater.setText(String.format("%.0f", Float.valueOf(appController.getAmountWater())));

        if (appController.getWaterUnit().equals(Constants.WaterUnit.ml.toString())) {
            radioMl.setChecked(true);
        } else if (appController.getWaterUnit().equals(Constants.WaterUnit.oz.toString())) {
            radioFl.setChecked(true);
        }

        // The unit is saved as soon as a radio button changes, even if the dialog is then
        // cancelled, and the amount is not converted to the new unit.
        radioWater.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radioMl) {
                    appController.setWaterUnit(Constants.WaterUnit.ml.toString());
                    UpdateUI();
                } else if (checkedId == R.id.radioFl) {
                    appController.setWaterUnit(Constants.WaterUnit.oz.toString());
                    UpdateUI();
                }

            }
        });

        alertDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // An empty or non-numeric box keeps the stored amount.
                try {
                    // Unlike the weight, decimal input is accepted here, for example "2450.5".
                    appController.setAmountWater(Float.parseFloat(etAmountWater.getText().toString()));
                } catch (NumberFormatException e) {
                    return;
                }
                UpdateUI();
            }
        });
        alertDialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        alertDialog.create().show();
    }

    public void SetWeight() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
        View view = getActivity().getLayoutInflater().inflate(R.layout.alert_weight, null);
        alertDialog.setView(view);
        alertDialog.setTitle(getString(R.string.editWeight));

        final RadioGroup radioWeight = view.findViewById(R.id.radioWeight);
        final EditText etWeight = view.findViewById(R.id.etWeight);
        final CheckBox cbSetWater = view.findViewById(R.id.cbSetWater);
        final RadioButton radioKg = view.findViewById(R.id.radioKg);
        final RadioButton radioLb = view.findViewById(R.id.radioLb);

        // The box starts with the stored weight, so pressing OK unchanged saves the same weight
        // again.
        etWeight.setText(String.valueOf(appController.getWeight()));

        if (appController.getWeightUnit().equals(Constants.WeightUnit.kg.toString())) {
            radioKg.setChecked(true);
        } else if (appController.getWeightUnit().equals(Constants.WeightUnit.lb.toString())) {
            radioLb.setChecked(true);
        }

        // As in the water dialog, a unit change is stored at once, even if Cancel is pressed
        // later, so CalculateAmountWater on OK already sees the chosen unit.
        radioWeight.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radioKg) {
                    appController.setWeightUnit(Constants.WeightUnit.kg.toString());
                    UpdateUI();
                } else if (checkedId == R.id.radioLb) {
                    appController.setWeightUnit(Constants.WeightUnit.lb.toString());
                    UpdateUI();
                }

            }

        });

        alertDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Weight must be a whole number; empty or decimal text keeps the stored weight.
                // It is saved before the water amount is recalculated because that calculation
                // reads it back.
                try {
                    appController.setWeight(Integer.parseInt(etWeight.getText().toString()));
                } catch (NumberFormatException e) {
                    return;
                }
                // The water goal is recomputed only when the box is ticked; otherwise the stored
                // amount stays as it is, whatever the new weight is.
                if (cbSetWater.isChecked()) {
                    CalculateAmountWater();
                }
                // The unit is also taken from whichever radio button is checked; if neither is
                // checked, the stored unit stays.
                if (radioKg.isChecked()) {
                    appController.setWeightUnit(Constants.WeightUnit.kg.toString());
                } else if (radioLb.isChecked()) {
                    appController.setWeightUnit(Constants.WeightUnit.lb.toString());
                }

                UpdateUI();
            }
        });
        alertDialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        alertDialog.create().show();
    }

    /**
     * Reads a fresh settings list and sets a new adapter on each call. It needs appController and
     * lvSettings, so it can only run after viewBase.
     */
    public void UpdateUI() {
        settingsModels = appController.GetSettingList();
        settingAdapter = new SettingAdapter(getActivity(), 0, settingsModels);
        lvSettings.setAdapter(settingAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call Android does not invoke onCreateOptionsMenu for this fragment, and the
        // menu is never inflated.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_common, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the publisher-page and share items are handled here; any other item goes to the
        // superclass.
        int itemId = item.getItemId();
        if (itemId == R.id.action_more_aps) {
            commonController.PublisherPage(getActivity());
            return true;
        } else if (itemId == R.id.action_share) {
            commonController.ShareApp(getActivity());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // The ad view is looked up in the host activity's layout, not in this fragment's view.
        ShowAds(getActivity(), getActivity().findViewById(R.id.adView));
        super.onResume();
    }

    /**
     * The sleepTime flag only chooses which pair of fields the picked time is written to; both
     * branches reschedule from the wake time and the current period.
     */
    public void showTimePickerDialog(int hour, int minute, final boolean sleepTime) {
        CustomTimePikerDialog timePicker = new CustomTimePikerDialog(getActivity(), hour, minute);
        timePicker.setCallbackListener(new CustomTimePikerDialog.CallbackListener() {

            public void onCallbackListener(int hourOfDay, int minute) {
                // Cleared before each reschedule, as in the period dialog.
                appController.setSecondRe(false);
                if (sleepTime) {
                    appController.setShour(hourOfDay);
                    appController.setSmin(minute);
                    // Like the wake-time picker and the period dialog, this schedules from the
                    // wake time.
                    NotificationScheduler.setReminder(getActivity(), AlarmReceiver.class, appController.getHour(), appController.getMin(), appController.getPeriod());

                } else {
                    // The new wake time is stored before setReminder reads it back through getHour
                    // and getMin.
                    appController.setHour(hourOfDay);
                    appController.setMin(minute);
                    NotificationScheduler.setReminder(getActivity(), AlarmReceiver.class, appController.getHour(), appController.getMin(), appController.getPeriod());

                }
                // Refreshes the rows so the new time shows after the callback.
                UpdateUI();
            }
        });
    }

    @Override
    public View viewBase(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        ((MainActivity) getActivity()).setActionBarTitle(getString(R.string.item_settings));
        lvSettings = rootView.findViewById(R.id.lvSettings);
        // All settings screens share this one instance, so values set here are the ones
        // NotificationScheduler and other screens read.
        appController = AppController.getInstance();
        controller = new Controller(getActivity());
        commonController = new CommonController(getActivity());

        // Runs after lvSettings and appController are assigned; called earlier, it would throw
        // NullPointerException.
        UpdateUI();
        lvSettings.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // The action depends on the row's id, not its position: 0 widgets, 1 weight, 2
                // water, 4 wake time, 5 sleep time, 6 repeat period, 7 sound, 8 about. Any other
                // id, such as 3, does nothing.
                final SettingsModel settingsModel = settingsModels.get(position);
                if (settingsModel.getId() == 0) {
                    startActivity(new Intent(getActivity(), WidgetsActivity.class));
                    // Applies the slide-in animation to the activity just started.
                    getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                }
                if (settingsModel.getId() == 1) {
                    SetWeight();
                }
                if (settingsModel.getId() == 2) {
                    SetWater();
                }
                if (settingsModel.getId() == 4) {
                    // Opens the picker on the stored wake time, and the false flag makes the
                    // result update the wake fields.
                    showTimePickerDialog(appController.getHour(), appController.getMin(), false);
                }
                if (settingsModel.getId() == 5) {
                    // Opens the picker on the stored sleep time, and the true flag makes the
                    // result update the sleep fields.
                    showTimePickerDialog(appController.getShour(), appController.getSmin(), true);
                }
                if (settingsModel.getId() == 6) {
                    SetRepeatTime();
                }
                if (settingsModel.getId() == 7) {
                    SetNotifySound();
                }
                if (settingsModel.getId() == 8) {
                    startActivity(new Intent(getActivity(), AboutActivity.class));
                    getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                }
            }
        });

        return rootView;
    }

}
