/*
 * Fills the settings list from SettingsModel rows, reusing row views and rebinding every field for
 * the model at that position. The switch takes its checked state from the reminder status in
 * AppController, not from the model. Flipping it turns reminders on or off through
 * CommonController, then updates the model's icon and subtitle so the row stays right when it is
 * later redrawn from the model.
 */
package com.lantator.waterreminder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import com.lantator.waterreminder.AppController;
import com.lantator.waterreminder.R;
import com.lantator.waterreminder.common.CommonController;
import com.lantator.waterreminder.model.SettingsModel;

import java.util.List;

/**
 * Settings rows: icon, title and subtitle. Only the notifications row has a switch, which turns
 * the reminders on or off.
 */
public class SettingAdapter extends ArrayAdapter<SettingsModel> {

    public Context context;
    public List<SettingsModel> settingsModels;
    /**
     * Read on each bind of the switch row, so the switch always shows the reminder status as it is
     * now.
     */
    public AppController appController = AppController.getInstance();

    /**
     * The resource argument is not used; rows always inflate item_setting.
     */
    public SettingAdapter(Context context, int resource, List<SettingsModel> settingsModels) {
        // The list also goes to the super constructor, so ArrayAdapter's count and items come from
        // the same list this class indexes.
        super(context, resource, settingsModels);
        this.context = context;
        this.settingsModels = settingsModels;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_setting, parent, false);
        }
        final SettingsModel settingsModel = settingsModels.get(position);
        // These views are final so the switch listener can update them in place without rebinding
        // the whole row.
        final ImageView ivSettingIcon = convertView.findViewById(R.id.ivSettingIcon);
        TextView tvSettingTitle = convertView.findViewById(R.id.tvSettingTitle);
        final TextView tvSettingSubTitle = convertView.findViewById(R.id.tvSettingSubTitle);
        SwitchCompat swSetting = convertView.findViewById(R.id.swSetting);

        ivSettingIcon.setImageResource(Integer.parseInt(settingsModel.getIcon()));
        tvSettingTitle.setText(settingsModel.getTitle());
        tvSettingSubTitle.setText(settingsModel.getSubTitle());

        // A reused row may still hold an old listener, so it is cleared before setChecked.
        swSetting.setOnCheckedChangeListener(null);
        if (settingsModel.isSwitchBtn()) {
            swSetting.setVisibility(View.VISIBLE);
            // The checked state is set before the new listener is attached, so drawing the row
            // never turns reminders on or off.
            swSetting.setChecked(appController.getReminderStatus());
            swSetting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Turning the switch on always picks the sounding reminder mode, even if
                        // the silent one was in use before.
                        new CommonController(context).setNotificationOnReminder();
                        settingsModel.setIcon(String.valueOf(R.drawable.ic_bell_grey600_24dp));
                        settingsModel.setSubTitle(context.getString(R.string.on));
                    } else {
                        new CommonController(context).setNotificationOffReminder();
                        settingsModel.setIcon(String.valueOf(R.drawable.ic_bell_off_grey600_24dp));
                        settingsModel.setSubTitle(context.getString(R.string.off));
                    }
                    // The icon is read back from the model just changed, so the view and the model
                    // show the same state.
                    ivSettingIcon.setImageResource(Integer.parseInt(settingsModel.getIcon()));
                    tvSettingSubTitle.setText(settingsModel.getSubTitle());
                }
            });
        } else {
            // Rows without a switch keep no listener, since it was cleared above.
            swSetting.setVisibility(View.GONE);
        }
        return convertView;
    }
}
