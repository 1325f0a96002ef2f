/*
 * Builds and shows, from its constructor, a dialog for editing one logged drink: its time through
 * a time picker and its amount through a text field and a five-step seek bar. OK writes the amount
 * and time back through Controller.UpdateDrinkWaterItem, while the delete and copy icons act at
 * once through Controller and close the dialog. Each of these changes then fires the optional
 * CallbackListener so the caller can refresh. The window shown is the Builder's AlertDialog, not
 * this instance.
 */
package com.lantator.waterreminder.services;

import android.annotation.SuppressLint;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.lantator.waterreminder.AppController;
import com.lantator.waterreminder.R;
import com.lantator.waterreminder.model.Constants.WaterUnit;
import com.lantator.waterreminder.model.DrinkWaterModel;

public class AlertDialogEditItem extends AlertDialog {

    public Context context;
    public Controller controller;
    public AppController appController = AppController.getInstance();
    /**
     * Static, so the last picked time is shared by all instances; saving reads the time from
     * tvItemTime instead.
     */
    public static String time;

    /**
     * Can only be set after the constructor has already shown the dialog; a listener attached
     * right after construction is in place before the user can tap anything.
     */
    private CallbackListener callbackListener;

    public AlertDialogEditItem(FragmentActivity context, DrinkWaterModel model, boolean historicBtn) {
        super(context);
        this.context = context;
        controller = new Controller(context);

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogTheme);

        builder.setCancelable(false);
        LayoutInflater inflater = context.getLayoutInflater();
        // Inflated with no parent because the builder attaches it as the dialog content.
        @SuppressLint("InflateParams") final View dialogView = inflater.inflate(R.layout.alert_historic_item_edit, null);
        builder.setView(dialogView);


        ImageView ivDeleteItem = dialogView.findViewById(R.id.ivDeleteItem);
        ImageView ivCoppyItem = dialogView.findViewById(R.id.ivCoppyItem);
        EditText etItemAmountOfWater = dialogView.findViewById(R.id.etItemAmountOfWater);
        TextView tvItemTime = dialogView.findViewById(R.id.tvItemTime);
        SeekBar sbAmountOfWater = dialogView.findViewById(R.id.sbAmountOfWater);
        TextView tvItemWaterUnit = dialogView.findViewById(R.id.tvItemWaterUnit);

        LinearLayout llSelectTime = dialogView.findViewById(R.id.llSelectTime);
        LinearLayout llSetAmountOfWater = dialogView.findViewById(R.id.llSetAmountOfWater);

        tvItemWaterUnit.setText(appController.returnWaterUnit());
        tvItemTime.setText(model.getTime());

        // The picker opens on the time shown in the label, so a picked time becomes the start of
        // the next pick.
        llSelectTime.setOnClickListener(v -> TimePickerDialog(tvItemTime.getText().toString(), tvItemTime));

        // Compares against the enum constant name ("ml"/"oz"), as the seek bar below does.
        if (appController.getWaterUnit().equals(WaterUnit.ml.toString())) {
            etItemAmountOfWater.setText(String.format("%.0f", model.getAmountMl()));
        } else if (appController.getWaterUnit().equals(WaterUnit.oz.toString())) {
            etItemAmountOfWater.setText(String.format("%.0f", model.getAmountOz()));
            // In ounces the seek bar row is hidden, so only typing changes the amount.
            llSetAmountOfWater.setVisibility(View.GONE);
        }

        // Starts at step 4, the full stored amount; the steps scale the stored amount, not what
        // was typed.
        sbAmountOfWater.setMax(4);
        sbAmountOfWater.setProgress(4);
        sbAmountOfWater.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Step 0 is snapped to 1, so the smallest choice is a third; setProgress here
                // re-enters this listener with 1, which sets the same text.
                if (progress < 2) {
                    sbAmountOfWater.setProgress(1);
                    progress = 1;
                }
                float amount = 0;

                if (appController.getWaterUnit().equals(WaterUnit.ml.toString())) {
                    amount = model.getAmountMl();
                } else if (appController.getWaterUnit().equals(WaterUnit.oz.toString())) {
                    amount = model.getAmountOz();
                }

                // With 300 ml stored: step 1 shows 100, step 2 shows 150, step 3 shows 200, step 4
                // shows 300; %.0f rounds, so 250 / 3 shows 83.
                if (progress == 1) {
                    etItemAmountOfWater.setText(String.format("%.0f", amount / 3));
                } else if (progress == 2) {
                    etItemAmountOfWater.setText(String.format("%.0f", amount / 2));
                } else if (progress == 3) {
                    etItemAmountOfWater.setText(String.format("%.0f", amount * 2 / 3));
                } else {
                    etItemAmountOfWater.setText(String.format("%.0f", amount));
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        builder.setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the amount in the active unit is replaced; the other unit's value is left
                // as stored. An empty or non-numeric field saves nothing.
                try {
                    if (appController.getWaterUnit().equals(WaterUnit.ml.toString())) {
                        model.setAmountMl(Float.parseFloat(etItemAmountOfWater.getText().toString()));
                    } else if (appController.getWaterUnit().equals(WaterUnit.oz.toString())) {
                        model.setAmountOz(Float.parseFloat(etItemAmountOfWater.getText().toString()));
                    }
                } catch (NumberFormatException e) {
                    return;
                }

                // Reached only when the amount parsed; the time comes from the label, which the
                // picker updates.
                model.setTime(tvItemTime.getText().toString());

                controller.UpdateDrinkWaterItem(model);

                if (callbackListener != null) {
                    callbackListener.onCallbackListener();
                }

            }
        });

        builder.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // Created before the delete and copy handlers are attached so they can dismiss this same
        // dialog.
        AlertDialog alertDialog = builder.create();

        ivDeleteItem.setOnClickListener(v -> {
            // Deletes without confirmation and ignores any unsaved edits in the fields.
            controller.DeleteDrinkWaterItem(model);
            alertDialog.dismiss();

            if (callbackListener != null) {
                callbackListener.onCallbackListener();
            }

        });


        // Copy is offered only when the caller passes historicBtn as true.
        if (!historicBtn) {
            ivCoppyItem.setVisibility(View.GONE);
        }

        ivCoppyItem.setOnClickListener(v -> {
            // Inserts the model as it was when the dialog opened, since field edits reach the
            // model only on OK.
            controller.InsertDrinkWater(model);
            alertDialog.dismiss();

            if (callbackListener != null) {
                callbackListener.onCallbackListener();
            }
        });


        alertDialog.show();


    }


    public void setCallbackListener(CallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    public interface CallbackListener {
        public void onCallbackListener();
    }

    private void TimePickerDialog(String timeHM, TextView tvItemTime) {
        // Splits the label on ':' and parses the first two parts as integers, so 07:45 opens the
        // picker at 7:45; any other shape throws here. The false flag below asks for 12-hour
        // display.
        String[] hourMin = timeHM.split(":");
        int mHour = Integer.parseInt(hourMin[0]);
        int mMinute = Integer.parseInt(hourMin[1]);

        TimePickerDialog timePickerDialog = new TimePickerDialog(context, R.style.DialogTheme,
                new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Whatever returnTimeFormat returns must still parse in the split above
                        // the next time the picker opens.
                        time = controller.returnTimeFormat(hourOfDay, minute);
                        tvItemTime.setText(time);
                    }
                }, mHour, mMinute, false);
        timePickerDialog.show();
    }
}
