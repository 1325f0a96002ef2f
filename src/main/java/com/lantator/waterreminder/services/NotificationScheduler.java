/*
 * Schedules, cancels and shows the water reminder. setReminder first cancels the existing alarm,
 * then re-enables the receiver class and sets one repeating RTC wakeup alarm that broadcasts to
 * it; cancelReminder undoes both steps. showNotification posts the reminder with the chosen or
 * default sound, and tapping it opens the given activity on top of its declared parent stack.
 */
package com.lantator.waterreminder.services;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.lantator.waterreminder.AppController;
import com.lantator.waterreminder.R;

import java.util.Calendar;

public class NotificationScheduler {

    /**
     * Shared by the alarm PendingIntent, the notification's PendingIntent and the notification id,
     * so a new reminder replaces one still on screen.
     */
    public static final int DAILY_REMINDER_REQUEST_CODE = 100;

    /**
     * minutes is the repeat period. The first trigger is the next time the clock shows hour:min.
     */
    public static void setReminder(Context context, Class<?> cls, int hour, int min,int minutes) {
        Log.d("Period : ", String.valueOf(minutes));
        // Only hour and minute are set; seconds and milliseconds keep the current time's values.
        Calendar calendar = Calendar.getInstance();
        Calendar setCalender = Calendar.getInstance();
        setCalender.set(Calendar.HOUR_OF_DAY, hour);
        setCalender.set(Calendar.MINUTE, min);
        // Cancelling disables the receiver, so this call must come before the enable step below.
        cancelReminder(context, cls);
        // A time already past today moves to tomorrow: at 14:00, a wake time of 08:00 first fires
        // tomorrow at 08:00.
        if (setCalender.before(calendar))
            setCalender.add(Calendar.DATE, 1);

        // Enable the receiver component
        ComponentName receiver = new ComponentName(context, cls);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
        Intent intent = new Intent(context, cls);

        // Uses the same intent and request code as cancelReminder, so both refer to one
        // PendingIntent, and FLAG_UPDATE_CURRENT reuses it.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, DAILY_REMINDER_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // The repeat interval is in milliseconds: a period of 90 minutes gives 5,400,000.
        am.setRepeating(AlarmManager.RTC_WAKEUP, setCalender.getTimeInMillis(), minutes * 60000, pendingIntent);

    }

    public static void cancelReminder(Context context, Class<?> cls) {
        // Disable a receiver

        ComponentName receiver = new ComponentName(context, cls);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);

        Intent intent = new Intent(context, cls);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, DAILY_REMINDER_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pendingIntent);

        // Also cancels the PendingIntent itself, beyond removing the alarm.
        pendingIntent.cancel();
    }

    public static void showNotification(Context context, Class<?> cls, String title, String content) {
        // The default notification sound, used when no custom sound has been picked.
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        AppController appController = AppController.getInstance();

        // A selected sound is read as a resource path inside this package; otherwise the system
        // notification tone plays.
        Uri alarmSound = appController.getSelectedSound() != null ? Uri.parse("android.resource://" + context.getPackageName() + "/" + appController.getSelectedSound().getPath()) : sound;


        Intent notificationIntent = new Intent(context, cls);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(cls);

        // Adds the Intent to the top of the stack
        stackBuilder.addNextIntent(notificationIntent);
        // Gets a PendingIntent containing the entire back stack
        PendingIntent notificationPendingIntent = stackBuilder.getPendingIntent(DAILY_REMINDER_REQUEST_CODE, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder b = new NotificationCompat.Builder(context);

        // Vibration alternates a 1 s wait and a 1 s buzz, the light blinks cyan 3 s on and 3 s
        // off, and tapping dismisses the notification.
        b.setContentTitle(title)
                .setContentText(content)
                .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                .setLights(Color.CYAN, 3000, 3000)
                .setAutoCancel(true)
                .setSound(alarmSound)
                .setSmallIcon(R.mipmap.ic_notification_icon)
                .setContentIntent(notificationPendingIntent);

        Notification notification = b.build();

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(DAILY_REMINDER_REQUEST_CODE, notification);
    }
}
