/*
 * Walks the first-run setup screens and checks what each step stores in AppController. next
 * asserts which activity the last one started and builds it with that same intent. This lets a
 * test chain screens as the app does. pick drives one of the reminder screen's time rows through
 * its TimePickerDialog. The tests cover the full setup walk, the daily-amount formula for each
 * pair of units, and the reminder screen's alarm scheduling.
 */
package com.lantator.waterreminder.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.lantator.waterreminder.AppController;
import com.lantator.waterreminder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SetupFlowTest {

    private <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        // Building the activity from the captured intent passes on any extras it carries.
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    private void pick(int row, ReminderActivity r, int h, int m) {
        r.findViewById(row).performClick();
        // The row click is expected to have just shown a TimePickerDialog, so the latest dialog is
        // taken to be it.
        TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
        d.updateTime(h, m);
        d.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the time-set callback, and any alarm rescheduling it triggers, finish before
        // the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test // Let's go -> gender -> units -> weight -> daily amount (editable) -> reminder -> Finish; Back on steps 2-5
    public void setupWalksToMain() {
        AppController app = AppController.getInstance();
        LetsGoActivity go = Robolectric.buildActivity(LetsGoActivity.class).setup().get();
        ((ViewGroup) ((ViewGroup) go.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2).performClick();
        GenderActivity g = next(go, GenderActivity.class);
        g.findViewById(R.id.ivFemale).performClick();
        assertEquals("Female", app.getGender());
        // Each gender tap stores the gender and starts ChooseUnitActivity. The screen opened by
        // the first tap is discarded so the second tap can be tried on the same activity.
        next(g, ChooseUnitActivity.class);
        g.findViewById(R.id.ivMale).performClick();
        assertEquals("Male", app.getGender());
        ChooseUnitActivity u = next(g, ChooseUnitActivity.class);
        u.radioLb.performClick();
        u.radioFl.performClick();
        // Both unit settings are checked in one comparison by joining them, once after choosing lb
        // and oz and once after choosing kg and ml.
        assertEquals("lb" + "oz", app.getWeightUnit() + app.getWaterUnit());
        u.radioKg.performClick();
        u.radioMl.performClick();
        assertEquals("kg" + "ml", app.getWeightUnit() + app.getWaterUnit());
        u.findViewById(R.id.btn_next).performClick();
        WeightActivity w = next(u, WeightActivity.class);
        w.findViewById(R.id.btn_next).performClick();
        // With the weight field empty, Next starts no activity.
        assertNull(shadowOf(w).getNextStartedActivity());
        ((EditText) w.findViewById(R.id.etWeight)).setText("70");
        w.findViewById(R.id.btn_next).performClick();
        assertEquals(70, app.getWeight());
        AmountWaterActivity a = next(w, AmountWaterActivity.class);
        // The suggested amount for 70 kg with ml is 70 × 35 = 2450 ml; typing 2000 then overrides
        // it.
        assertEquals(2450f, app.getAmountWater(), 0);
        ((EditText) a.findViewById(R.id.etAmountWater)).setText("2000");
        a.findViewById(R.id.btn_next).performClick();
        assertEquals(2000f, app.getAmountWater(), 0);
        ReminderActivity r = next(a, ReminderActivity.class);
        r.findViewById(R.id.btn_next).performClick();
        // Finishing the reminder step sets the splash flag, which is what later sends the splash
        // straight to MainActivity.
        assertTrue(app.getSplashScreen());
        assertEquals(MainActivity.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());
        // On each of these steps, Back only finishes the screen.
        for (Activity s : new Activity[]{u, w, a, r}) {
            s.findViewById(R.id.btn_back).performClick();
            assertTrue(s.isFinishing());
        }
    }

    @Test // The daily amount for the other unit pairs (lb/ml x15.88, kg/oz x1.18, lb/oz x0.54), truncated
    public void dailyAmountFollowsUnits() {
        AppController app = AppController.getInstance();
        // The rows read weight unit, water unit, weight, expected amount. 150 × 15.88 = 2382
        // exactly, 70 × 1.18 = 82.6 → 82, and 150 × 0.54 = 81.
        String[][] cases = {{"lb", "ml", "150", "2382"}, {"kg", "oz", "70", "82"}, {"lb", "oz", "150", "81"}};
        for (String[] c : cases) {
            app.setWeightUnit(c[0]);
            app.setWaterUnit(c[1]);
            app.setWeight(Integer.parseInt(c[2]));
            // The amount is worked out while the activity is set up, so a new one is built for
            // each case after the settings change.
            Robolectric.buildActivity(AmountWaterActivity.class).setup();
            assertEquals(Float.parseFloat(c[3]), app.getAmountWater(), 0);
        }
    }

    @Test // Reminder switch schedules/cancels; rows ignore taps while off; repeat dialog and pickers store,
    // reminders start at wake time
    public void reminderScreenStoresSettings() {
        AppController app = AppController.getInstance();
        ReminderActivity r = Robolectric.buildActivity(ReminderActivity.class).setup().get();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) r.getSystemService(Context.ALARM_SERVICE));
        r.llRepeatTime.performClick();
        // With reminders off, a tap on the repeat row opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        r.reminderSwitch.performClick();
        assertTrue(app.getReminderStatus());
        // Turning reminders on schedules a repeating alarm with the default period of 60 minutes.
        assertEquals(60 * 60000L, alarms.getNextScheduledAlarm().getIntervalMs());
        r.llRepeatTime.performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) d.findViewById(R.id.sbHour)).setProgress(2);
        ((SeekBar) d.findViewById(R.id.sbMinute)).setProgress(0);
        // The minutes value is stored as soon as the bar moves, before OK is pressed; progress 0
        // is kept as 5 minutes.
        assertEquals(5, app.getPeriodM());
        ((SeekBar) d.findViewById(R.id.sbMinute)).setProgress(3);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Minute progress 3 gives 15 minutes, so 2 h 15 min = 135 minutes; OK stores it and
        // reschedules the alarm with that interval.
        assertEquals(135, app.getPeriod());
        assertEquals(135 * 60000L, alarms.getNextScheduledAlarm().getIntervalMs());
        pick(R.id.ll_set_time_wake_up, r, 7, 30);
        pick(R.id.ll_set_time_to_sleep, r, 22, 15);
        assertArrayEquals(new int[]{7, 30, 22, 15}, new int[]{app.getHour(), app.getMin(), app.getShour(), app.getSmin()});
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarms.peekNextScheduledAlarm().triggerAtTime);
        // After the wake and sleep times are picked, the next alarm falls at the wake time of
        // 7:30.
        assertEquals("7:30", at.get(Calendar.HOUR_OF_DAY) + ":" + at.get(Calendar.MINUTE));
        r.reminderSwitch.performClick();
        assertFalse(app.getReminderStatus());
        assertNull(alarms.getNextScheduledAlarm());
    }
}
