/*
 * Robolectric tests of the reminder path. An alarm fired from the shadow AlarmManager reaches the
 * receiver, which reads the AppController wake and sleep hours, the goal, the secondRe flag and
 * today's drinks, and may post a notification. fire clears earlier notifications first, so the
 * text it returns comes from this firing only. A boot broadcast is checked to reschedule the alarm
 * from the wake time and period.
 */
package com.lantator.waterreminder.services;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.lantator.waterreminder.AppController;
import com.lantator.waterreminder.R;
import com.lantator.waterreminder.common.CommonController;
import com.lantator.waterreminder.model.DrinkWaterModel;
import com.lantator.waterreminder.model.RingtoneModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ReminderAlarmTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppController ac = AppController.getInstance();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private final ShadowNotificationManager notes = shadowOf(nm);

    private void drink(float ml) {
        DrinkWaterModel d = new DrinkWaterModel();
        // Uses today's date from CommonController so the record counts toward today's total.
        d.setDate(new CommonController(app).getNowDateFormat());
        d.setAmountMl(ml);
        assertTrue(new Controller(app).InsertDrinkWater(d));
    }

    // Fires the scheduled reminder alarm; returns the text of the posted notification or null.
    private String fire() {
        nm.cancelAll();
        // peek leaves the alarm scheduled, so the same alarm can be fired again later in the test.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        return notes.size() == 0 ? null : notes.getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    // First alarm only arms; later ones post the drunk/remaining text with the chosen sound.
    @Test
    public void alarmArmsThenNotifiesWithSound() {
        // Hours 0 to 23 keep the current time inside the reminder window.
        ac.setHour(0);
        ac.setShour(23);
        ac.setAmountWater(2000);
        RingtoneModel sound = new RingtoneModel();
        sound.setPath(R.raw.sound_1);
        ac.setSelectedSound(sound);
        new CommonController(app).setNotificationOnReminder();
        drink(500);
        // The first firing posts nothing and only sets secondRe.
        assertNull(fire());
        assertTrue(ac.getSecondRe());
        // 2000 − 500 gives the 1500 ml still to go.
        assertEquals("You drank 500ml today, 1500ml to go", fire());
        assertEquals(Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.sound_1),
                notes.getAllNotifications().get(0).sound);
    }

    // Nothing drunk -> a today_drink line; outside the hours or goal reached -> none; hours may wrap
    // past midnight; boot reschedules at the wake time.
    @Test
    public void alarmRules() {
        ac.setHour(0);
        ac.setShour(23);
        ac.setAmountWater(1000);
        // secondRe is already true, so the first firing here posts a notification.
        ac.setSecondRe(true);
        ac.setPeriod(30);
        NotificationScheduler.setReminder(app, AlarmReceiver.class, 0, 0, 30);
        // With nothing drunk yet, the text is one of the today_drink lines.
        assertTrue(Arrays.asList(app.getResources().getStringArray(R.array.today_drink)).contains(fire()));
        // Wake and sleep both set 12 hours away from now leave the current hour outside the
        // window.
        int out = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 12) % 24;
        ac.setHour(out);
        ac.setShour(out);
        assertNull(fire());
        // Wake at the current hour (at least 1) and sleep one hour earlier make a window that
        // wraps past midnight and still notifies.
        int wake = Math.max(Calendar.getInstance().get(Calendar.HOUR_OF_DAY), 1);
        ac.setHour(wake);
        ac.setShour(wake - 1);
        assertNotNull(fire());
        ac.setHour(0);
        ac.setShour(23);
        // 1000 ml reaches the 1000 ml goal, so no notification is posted.
        drink(1000);
        assertNull(fire());
        ac.setPeriod(45);
        // The new wake time is two hours ahead, and the boot receiver must schedule the alarm at
        // exactly that hour and minute.
        int hour = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 2) % 24;
        ac.setHour(hour);
        ac.setMin(15);
        // The boot broadcast makes the receiver reschedule using the stored 45-minute period.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(45 * 60000L, alarms.peekNextScheduledAlarm().interval);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarms.peekNextScheduledAlarm().triggerAtTime);
        assertEquals(hour + ":15", at.get(Calendar.HOUR_OF_DAY) + ":" + at.get(Calendar.MINUTE));
    }
}
