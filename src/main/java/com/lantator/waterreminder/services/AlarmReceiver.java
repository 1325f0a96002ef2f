/*
 * Handles boot and alarm broadcasts for the drink reminder. On boot it re-arms the repeating
 * reminder from the stored hour, minute and period; on other broadcasts it may post a notification
 * whose text notificationBody builds from today's total and the daily goal. The context,
 * AppController and Controller fields are set at the start of onReceive, so notificationBody works
 * only after that.
 */
package com.lantator.waterreminder.services;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lantator.waterreminder.AppController;
import com.lantator.waterreminder.R;
import com.lantator.waterreminder.activity.MainActivity;

import java.util.Calendar;
import java.util.Random;

public class AlarmReceiver extends BroadcastReceiver {

    String TAG = "AlarmReceiver";
    Context context;
    AppController appController;
    Controller controller;


    @SuppressLint("StringFormatInvalid")
    public String notificationBody() {
        // Both amounts are cast to int when formatted, e.g. 750.9 drunk of a 2000 goal shows 750
        // drunk and 1249 remaining.
        float remainingWater = appController.getAmountWater() - controller.getTotalDrinkWater();

        String[] todayDrink = context.getResources().getStringArray(R.array.today_drink);
        Random random = new Random();
        String randomText = todayDrink[random.nextInt(todayDrink.length)];

        String body;
        // With nothing drunk yet, a random line from the today_drink array replaces the progress
        // text; the random pick is drawn before this check either way.
        if (controller.getTotalDrinkWater() > 0) {
            body = String.format(context.getResources().getString(R.string.notification_body), ((int) controller.getTotalDrinkWater()) + appController.returnWaterUnit(), ((int) remainingWater) + appController.returnWaterUnit());
        } else {
            body = randomText;
        }

        return body;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        appController = AppController.getInstance();
        controller = new Controller(context);

        this.context = context;

        Calendar c = Calendar.getInstance();

        // A boot broadcast only re-registers the alarm and returns without notifying, since
        // scheduled alarms do not survive a reboot.
        if (intent.getAction() != null && (context != null && intent.getAction().equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED))) {
            Log.d(TAG, "onReceive: BOOT_COMPLETED");
            NotificationScheduler.setReminder(context, AlarmReceiver.class, appController.getHour(), appController.getMin(), appController.getPeriod());

            return;
        }

        Log.d(TAG, "onReceive: ");

        Log.d(TAG, "Total Drnk : " + controller.getTotalDrinkWater());
        Log.d(TAG, "Total Drnk : " + c.getTime().getHours() + " ::: " + appController.getShour());
        Log.d(TAG, "Total Drnk : " + c.getTime().getMinutes() + " ::: " + appController.getSmin());

        // When the SecondRe flag is false, this broadcast is swallowed and the flag set, so only
        // the next one can notify; reaching the goal also skips the notification and sets the
        // flag.
        if (!appController.getSecondRe() || controller.getTotalDrinkWater() >= appController.getAmountWater()) {
            appController.setSecondRe(true);
        } else {
            // Notifies only between the wake-up hour and the sleep hour inclusive, compared by
            // hour alone. A sleep hour below the wake hour (past midnight) wraps over midnight.
            if (appController.getShour() < appController.getHour()
                    ? c.getTime().getHours() >= appController.getHour() || c.getTime().getHours() <= appController.getShour()
                    : c.getTime().getHours() <= appController.getShour() && c.getTime().getHours() >= appController.getHour()) {
                NotificationScheduler.showNotification(context, MainActivity.class, context.getString(R.string.notification_title), notificationBody());
            }
        }


    }

}
