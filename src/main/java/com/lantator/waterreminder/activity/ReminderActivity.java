/*
 * Reminder settings screen of the setup flow: a switch turns reminders on or off, and three rows
 * open pickers for the wake-up time, the sleep time and the repeat interval. Every value is read
 * from and written straight to the shared AppController singleton. Each flip of the switch, and
 * the OK button of the repeat dialog, either reschedules the alarm through NotificationScheduler
 * (passing the wake-up time and the period in minutes) or cancels it. onCreate must assign
 * appController and controller before calling init(), since init reads both immediately.
 */
package com.lantator.waterreminder.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.lantator.waterreminder.AppController;
import com.lantator.waterreminder.R;
import com.lantator.waterreminder.model.Constants;
import com.lantator.waterreminder.services.AlarmReceiver;
import com.lantator.waterreminder.services.Controller;
import com.lantator.waterreminder.services.NotificationScheduler;

public class ReminderActivity extends BaseActivity implements View.OnClickListener{

    public LinearLayout llSleepTime, llWakeupTime, llRepeatTime;
    public TextView tvReminderTimeSleep, tvReminderTimeWakeup, tvReminderTimeRepeat;
    public SwitchCompat reminderSwitch;
    public AppController appController;
    public Controller controller;

    /**
     * Shows a non-cancelable dialog with an hour bar (0 to 11) and a minute bar in 5-minute steps.
     * The bars write periodH and periodM into AppController as they move, and OK is the only
     * button. So moved values are kept, and OK then combines them into one period and reschedules.
     */
    public void SetRepeatTime(){
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        View customTitle = inflater.inflate(R.layout.timepicker_header, null);
        final View reminderBar = inflater.inflate(R.layout.alert_reminder_bar, null);
        dialog.setCancelable(false);
        dialog.setTitle(getString(R.string.tvTimeRepeat));
        dialog.setCustomTitle(customTitle);
        dialog.setView(reminderBar);
        final SeekBar sbHour = reminderBar.findViewById(R.id.sbHour);
        final SeekBar sbMin = reminderBar.findViewById(R.id.sbMinute);
        final Button btnHours = reminderBar.findViewById(R.id.btnHour);
        final Button btnMin = reminderBar.findViewById(R.id.btnMin);
        sbHour.setMax(11);
        // Progress 0 to 12 maps to 0 to 60 minutes, e.g. progress 6 shows and stores 30.
        sbMin.setMax(12);
        btnHours.setText(String.valueOf(appController.getPeriodH()));
        btnMin.setText(String.valueOf(appController.getPeriodM()));
        sbHour.setProgress(appController.getPeriodH());
        // the minute bar moves in steps of 5 minutes
        sbMin.setProgress(appController.getPeriodM() / 5);
        // The listeners are attached after the initial setProgress calls, so loading the stored
        // values neither writes them back nor refreshes the row text.
        sbHour.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                btnHours.setText(String.valueOf(progress));
                appController.setPeriodH(progress);
                setRepeatTimeText();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        sbMin.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A progress of 0 is raised to 1, so a moved minute bar never stores less than 5
                // minutes, even at its far left where the bar itself still shows 0.
                if (progress == 0){
                    progress = 1;
                }
                btnMin.setText(String.valueOf(progress*5));
                appController.setPeriodM(progress*5);
                setRepeatTimeText();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        dialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Total period in minutes, e.g. 2 h and 15 min gives 2*60+15 = 135; the largest
                // the bars allow is 11*60+60 = 720.
                int time = (appController.getPeriodH() * 60) + appController.getPeriodM();
                appController.setPeriod(time);
                // The switch listener clears this same flag before scheduling too, so both paths
                // hand the scheduler the same starting state.
                appController.setSecondRe(false);
                // The scheduler gets the wake-up hour and minute, not the sleep time, together
                // with the new period.
                NotificationScheduler.setReminder(ReminderActivity.this, AlarmReceiver.class, appController.getHour(), appController.getMin(), appController.getPeriod());
            }
        });
        dialog.create().show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fifth_steps);
        getSupportActionBar().setElevation(0);
        // Set before setHeader(this) so the header is built with this step's index.
        currentActivity = Constants.Activities.FifthStepsActivity.ordinal();
        setHeader(this);
        appController = AppController.getInstance();
        controller = new Controller(this);
        // Ends setup: the splash flag makes SplashScreenActivity open MainActivity on later
        // launches instead of LetsGoActivity, and the clear-task flags drop the setup screens from
        // the back stack.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appController.setSplashScreen(true);
                Intent i = new Intent(ReminderActivity.this, MainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            }
        });
        init();
    }

    /**
     * Dims the three rows to 40% opacity while the switch is off and restores full opacity when it
     * is on; it follows the switch widget, not the stored status.
     */
    public void setAlpha(){
        if (reminderSwitch.isChecked()){
            llWakeupTime.setAlpha(1.0f);
            llSleepTime.setAlpha(1.0f);
            llRepeatTime.setAlpha(1.0f);}
        else {
            llWakeupTime.setAlpha(0.4f);
            llSleepTime.setAlpha(0.4f);
            llRepeatTime.setAlpha(0.4f);
        }
    }

    public void init(){
        reminderSwitch = findViewById(R.id.reminderSwitch);
        tvReminderTimeSleep = findViewById(R.id.tv_reminder_time_to_sleep);
        tvReminderTimeWakeup = findViewById(R.id.tv_reminder_time_to_wake_up);
        tvReminderTimeRepeat = findViewById(R.id.tv_reminder_time_repeat);
        llSleepTime = findViewById(R.id.ll_set_time_to_sleep);
        llWakeupTime = findViewById(R.id.ll_set_time_wake_up);
        llRepeatTime = findViewById(R.id.ll_set_time_repeat);
        llSleepTime.setOnClickListener(this);
        llWakeupTime.setOnClickListener(this);
        llRepeatTime.setOnClickListener(this);

        // The checked state is set before the listener is attached, so opening the screen neither
        // reschedules nor cancels the alarm.
        reminderSwitch.setChecked(appController.getReminderStatus());

        tvReminderTimeSleep.setText(controller.getFormatedTime(appController.getShour(), appController.getSmin()));
        tvReminderTimeWakeup.setText(controller.getFormatedTime(appController.getHour(), appController.getMin()));
        tvReminderTimeRepeat.setText(controller.getFormatRepeat(appController.getPeriodH(), appController.getPeriodM()));

        // Only the off case needs setAlpha here; when on, the rows keep the alpha they were
        // inflated with.
        if (!appController.getReminderStatus()){
            setAlpha();
        }

        reminderSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The status is saved first, because onClick reads it to decide whether the rows
                // respond to taps.
                appController.setReminderStatus(b);
                if (b){
                    Log.d(TAG, "onCheckedChanged: true");
                    appController.setSecondRe(false);
                    NotificationScheduler.setReminder(ReminderActivity.this, AlarmReceiver.class, appController.getHour(), appController.getMin(), appController.getPeriod());
                }
                else {
                    Log.d(TAG, "onCheckedChanged: false");
                    NotificationScheduler.cancelReminder(ReminderActivity.this, AlarmReceiver.class);
                }
                setAlpha();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Taps on the rows do nothing while reminders are off, matching the dimmed look set by
        // setAlpha.
        if (appController.getReminderStatus()){
            switch (v.getId()){
                case R.id.ll_set_time_to_sleep:
                    // The last argument is true only for the sleep row, and each picker is handed
                    // that row's text view.
                    controller.showTimePickerDialog(ReminderActivity.this, appController.getShour(), appController.getSmin(), tvReminderTimeSleep, true);
                    break;
                case R.id.ll_set_time_wake_up:
                    controller.showTimePickerDialog(ReminderActivity.this, appController.getHour(), appController.getMin(), tvReminderTimeWakeup, false);
                    break;
                case R.id.ll_set_time_repeat:
                    SetRepeatTime();
                    break;
            }
        }
    }

    /**
     * Called from both seek bars so the row text follows the bars while the dialog is still open.
     */
    public void setRepeatTimeText(){
        tvReminderTimeRepeat.setText(controller.getFormatRepeat(appController.getPeriodH(), appController.getPeriodM()));
    }
}
