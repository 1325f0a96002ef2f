package com.lantator.waterreminder.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.lantator.waterreminder.AppController;
import com.lantator.waterreminder.R;
import com.lantator.waterreminder.model.Constants;
import com.lantator.waterreminder.services.AlarmReceiver;
import com.lantator.waterreminder.services.LineWidgetProvider;
import com.lantator.waterreminder.services.NotificationScheduler;
import com.lantator.waterreminder.services.RoundWidgetProvider;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date and time strings, widget refresh, reminder switching and the share and publisher links
 * used across the screens.
 */
public class CommonController {

    public Context context;

    public CommonController(Context context) {
        this.context = context;
    }

    /**
     * A day as yyyy-MM-dd, the form the drinks are stored and looked up by. Locale.US keeps the
     * digits plain whatever the device language.
     */
    public String getDateFormat(Calendar calendar) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }

    public String getNowDateFormat() {
        return getDateFormat(Calendar.getInstance());
    }

    public String getYesterdayDateFormat() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1);
        return getDateFormat(calendar);
    }

    /**
     * Now as HH:mm in 24-hour form; AlertDialogEditItem splits it on ':'.
     */
    public String getNowTimeFormat() {
        return new SimpleDateFormat("HH:mm", Locale.US).format(Calendar.getInstance().getTime());
    }

    /**
     * Sends the app's own update action to both widget providers by class, so each redraws.
     */
    public void UpdateWidget() {
        Intent lineIntent = new Intent(context, LineWidgetProvider.class);
        lineIntent.setAction(Constants.Widget.UpdateWidget.toString());
        context.sendBroadcast(lineIntent);

        Intent roundIntent = new Intent(context, RoundWidgetProvider.class);
        roundIntent.setAction(Constants.Widget.UpdateWidget.toString());
        context.sendBroadcast(roundIntent);
    }

    public void TargetAlert(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DialogTheme);
        builder.setMessage(activity.getString(R.string.target_reached));
        builder.setPositiveButton(activity.getString(R.string.ok), null);
        builder.create().show();
    }

    /**
     * Reminders on with sound; scheduled from the wake-up time with the saved period.
     */
    public void setNotificationOnReminder() {
        setReminderOn(false);
    }

    /**
     * Reminders on without sound; scheduled the same way as setNotificationOnReminder.
     */
    public void setNotificationSilentReminder() {
        setReminderOn(true);
    }

    private void setReminderOn(boolean silent) {
        AppController appController = AppController.getInstance();
        appController.setReminderStatus(true);
        appController.setReminderStatusSilent(silent);
        appController.setSecondRe(false);
        NotificationScheduler.setReminder(context, AlarmReceiver.class, appController.getHour(), appController.getMin(), appController.getPeriod());
        // The round widget shows the reminder state.
        UpdateWidget();
    }

    /**
     * Reminders off; the silent flag is left as it was, since the off state wins anyway.
     */
    public void setNotificationOffReminder() {
        AppController appController = AppController.getInstance();
        appController.setReminderStatus(false);
        NotificationScheduler.cancelReminder(context, AlarmReceiver.class);
        UpdateWidget();
    }

    public void ShareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text,
                activity.getString(R.string.app_name),
                activity.getString(R.string.store_url) + activity.getPackageName()));
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_via)));
    }

    public void PublisherPage(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.publisher_url))));
    }
}
