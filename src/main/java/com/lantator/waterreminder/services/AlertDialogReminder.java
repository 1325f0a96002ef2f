/*
 * Shows, from its constructor, a dialog with three reminder modes: off, silent and on. The mode is
 * preselected from the stored reminder status and silent flag, and each tap on a mode icon calls
 * setReminder, which applies the mode at once through CommonController and restyles the icons,
 * title text and title colour. OK only fires the optional CallbackListener and Cancel does
 * nothing, so the chosen mode stays applied either way.
 */
package com.lantator.waterreminder.services;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.lantator.waterreminder.AppController;
import com.lantator.waterreminder.R;
import com.lantator.waterreminder.common.CommonController;

public class AlertDialogReminder extends AlertDialog {

    public Context context;
    public CommonController commonController;
    public AppController appController = AppController.getInstance();

    /**
     * Read only when OK is tapped, so a listener set after the constructor has shown the dialog is
     * still used.
     */
    public CallbackListener callbackListener;

    public AlertDialogReminder(FragmentActivity context) {
        super(context);
        this.context = context;

        commonController = new CommonController(context);

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogTheme);

        builder.setCancelable(false);
        LayoutInflater inflater = context.getLayoutInflater();
        @SuppressLint("InflateParams") final View dialogView = inflater.inflate(R.layout.alert_reminder_dialog, null);
        builder.setView(dialogView);




        ImageView ivReminderCancel = dialogView.findViewById(R.id.ivReminderCancel);
        ImageView ivReminderSilent = dialogView.findViewById(R.id.ivReminderSilent);
        ImageView ivReminderSet = dialogView.findViewById(R.id.ivReminderSet);
        TextView tvReminderSetTitle = dialogView.findViewById(R.id.tvReminderSetTitle);
        LinearLayout llTitle = dialogView.findViewById(R.id.llTitle);

        // Reminder off gives 0 whatever the silent flag says; on and silent gives 1; on and not
        // silent gives 2.
        int id = 0;
        if (appController.getReminderStatus()) {
            if (appController.getReminderStatusSilent()) {
                id = 1;
            } else {
                id = 2;
            }
        }
        // This first call also writes the mode back through CommonController, so opening the
        // dialog re-applies the stored setting.
        setReminder(tvReminderSetTitle, llTitle, ivReminderCancel, ivReminderSilent, ivReminderSet, id);

        // Each tap applies its mode immediately; nothing waits for OK.
        ivReminderCancel.setOnClickListener(v -> setReminder(tvReminderSetTitle, llTitle, ivReminderCancel, ivReminderSilent, ivReminderSet, 0));

        ivReminderSilent.setOnClickListener(v -> setReminder(tvReminderSetTitle, llTitle, ivReminderCancel, ivReminderSilent, ivReminderSet, 1));

        ivReminderSet.setOnClickListener(v -> setReminder(tvReminderSetTitle, llTitle, ivReminderCancel, ivReminderSilent, ivReminderSet, 2));


        builder.setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callbackListener != null) {
                    callbackListener.onCallbackListener();
                }

            }
        });

        // Dismisses without undoing modes already applied by taps.
        builder.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // The Builder's dialog is what appears; this instance, though an AlertDialog itself, is
        // never shown.
        AlertDialog alertDialog = builder.create();


        alertDialog.show();


    }

    // id: 0 = reminder off, 1 = silent reminder, anything else = reminder on
    public void setReminder(TextView tvReminderSetTitle, LinearLayout llTitle, ImageView ivReminderCancel, ImageView ivReminderSilent, ImageView ivReminderSet, int id) {
        // Each branch gives exactly one icon its selected image and resets the other two, so the
        // icons show a single choice.
        if (id == 0) {
            commonController.setNotificationOffReminder();
            ivReminderCancel.setImageResource(R.mipmap.reminder_dialog_no_reminder_selected);
            ivReminderSilent.setImageResource(R.mipmap.reminder_dialog_reminder_silent);
            ivReminderSet.setImageResource(R.mipmap.reminder_dialog_reminder);
            // Title colour and text change with the mode so the header matches the current choice.
            llTitle.setBackgroundColor(context.getResources().getColor(R.color.reminder_cancel));
            tvReminderSetTitle.setText(context.getString(R.string.set_reminder_cancel));
        } else if (id == 1) {
            commonController.setNotificationSilentReminder();
            ivReminderCancel.setImageResource(R.mipmap.reminder_dialog_no_reminder);
            ivReminderSilent.setImageResource(R.mipmap.reminder_dialog_reminder_silent_selected);
            ivReminderSet.setImageResource(R.mipmap.reminder_dialog_reminder);
            llTitle.setBackgroundColor(context.getResources().getColor(R.color.reminder_slice));
            tvReminderSetTitle.setText(context.getString(R.string.set_reminder_silent));
        } else {
            commonController.setNotificationOnReminder();
            ivReminderCancel.setImageResource(R.mipmap.reminder_dialog_no_reminder);
            ivReminderSilent.setImageResource(R.mipmap.reminder_dialog_reminder_silent);
            ivReminderSet.setImageResource(R.mipmap.reminder_dialog_reminder_selected);
            llTitle.setBackgroundColor(context.getResources().getColor(R.color.reminder_auto));
            tvReminderSetTitle.setText(context.getString(R.string.set_reminder_auto));
        }
    }


    /**
     * Replaces any earlier listener; null means OK notifies no one.
     */
    public void setCallbackListener(CallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    public interface CallbackListener {
        public void onCallbackListener();
    }

}
