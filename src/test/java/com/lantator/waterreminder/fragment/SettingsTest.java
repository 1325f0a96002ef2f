/*
 * Robolectric tests for the settings list of MainActivity's settings tab. Each test clicks a row
 * by position, fills in and confirms the dialog that opens, then checks the stored AppController
 * values, the row subtitle and the alarm in the shadow AlarmManager. open sets the fields that
 * every helper uses, so it must run first in each test. The row positions used are 0 widgets, 1
 * weight, 2 water, 3 notifications, 4 wake time, 5 sleep time, 6 repeat, 7 sound and 8 about.
 */
package com.lantator.waterreminder.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lantator.waterreminder.AppController;
import com.lantator.waterreminder.BuildConfig;
import com.lantator.waterreminder.R;
import com.lantator.waterreminder.activity.AboutActivity;
import com.lantator.waterreminder.activity.MainActivity;
import com.lantator.waterreminder.activity.WidgetsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private AppController app;
    private MainActivity act;
    private SettingsFragment f;
    private ShadowAlarmManager alarms;

    private void open() {
        app = AppController.getInstance();
        app.setOpenChooseContainer(false);
        act = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) act.findViewById(R.id.navigation)).setSelectedItemId(R.id.action_settings);
        idle();
        f = (SettingsFragment) act.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        // Shadow of the activity's alarm service, used to inspect the reminders the settings
        // schedule.
        alarms = shadowOf((AlarmManager) act.getSystemService(Context.ALARM_SERVICE));
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Dialog click(int row) {
        // Passes the row as both the position and the id. The shadow dialog registry then holds
        // the dialog this click opened.
        f.lvSettings.performItemClick(null, row, row);
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private void ok(Dialog d) {
        // button1 is the positive button. Idling lets work posted by its click handler finish
        // before the test asserts.
        d.findViewById(android.R.id.button1).performClick();
        idle();
    }

    private View row(int row) {
        // Renders the row again with no convertView, so the subtitle reflects the values stored at
        // the time of the call.
        return f.lvSettings.getAdapter().getView(row, null, f.lvSettings);
    }

    private String sub(int row) {
        return ((TextView) row(row).findViewById(R.id.tvSettingSubTitle)).getText().toString();
    }

    /**
     * Enters the weight text and sets whether the daily water amount is recomputed from it, then
     * confirms.
     */
    private void weight(Dialog d, String kg, boolean setWater) {
        ((EditText) d.findViewById(R.id.etWeight)).setText(kg);
        ((CheckBox) d.findViewById(R.id.cbSetWater)).setChecked(setWater);
        ok(d);
    }

    // Nine rows (switch only on row 3); weight with and without recomputing water; water amount and unit;
    // an empty box keeps the stored value.
    @Test
    public void rowsWeightAndWaterDialogs() {
        open();
        assertEquals(9, f.lvSettings.getAdapter().getCount());
        // Only row 3 shows its switch; every other row hides it with GONE.
        for (int i = 0; i < 9; i++)
            assertEquals(i == 3 ? View.VISIBLE : View.GONE, row(i).findViewById(R.id.swSetting).getVisibility());
        weight(click(1), "70", true);
        // 70 kg with recompute gives 2450 ml, which is 35 ml per kg.
        assertEquals(2450f, app.getAmountWater(), 0f);
        assertEquals("70kg", sub(1));
        // Without recompute the new weight is saved but the water amount stays 2450 ml.
        weight(click(1), "80", false);
        assertEquals(80, app.getWeight());
        assertEquals("2450 ml", sub(2));
        Dialog d = click(2);
        ((EditText) d.findViewById(R.id.etAmountWater)).setText("90");
        // The fl oz radio switches the water unit, so 90 is saved as 90 fl oz.
        d.findViewById(R.id.radioFl).performClick();
        ok(d);
        assertEquals(90f, app.getAmountWater(), 0f);
        assertEquals("90 fl oz", sub(2));
        // An empty weight box leaves the stored 80 unchanged even with recompute checked.
        weight(click(1), "", true);
        assertEquals(80, app.getWeight());
        d = click(2);
        ((EditText) d.findViewById(R.id.etAmountWater)).setText("");
        ok(d);
        assertEquals(90f, app.getAmountWater(), 0f);
    }

    // Rule: the weight unit radio saves at once and the water formula follows both units.
    @Test
    public void weightInLbWithWaterInOz() {
        // The water unit is set before open so the weight dialog computes in oz.
        AppController.getInstance().setWaterUnit("oz");
        open();
        Dialog d = click(1);
        // The lb radio stores the unit before OK is pressed.
        d.findViewById(R.id.radioLb).performClick();
        assertEquals("lb", app.getWeightUnit());
        weight(d, "150", true);
        // 150 lb gives 81 oz, while 70 kg in the same unit gives 82 oz, so the formula depends on
        // the weight unit.
        assertEquals(81f, app.getAmountWater(), 0f);
        assertEquals("150lb", sub(1));
        d = click(1);
        d.findViewById(R.id.radioKg).performClick();
        weight(d, "70", true);
        assertEquals(82f, app.getAmountWater(), 0f);
    }

    // Notifications switch schedules / cancels the alarm; wake and sleep pickers store and reschedule from wake time.
    @Test
    public void notificationsSwitchAndTimePickers() {
        open();
        View r = row(3);
        // Clicks the switch on this rendered view. The test sets no period, and the alarm repeats
        // every 60 minutes.
        r.findViewById(R.id.swSetting).performClick();
        assertTrue(app.getReminderStatus());
        assertEquals(60 * 60000L, alarms.getNextScheduledAlarm().interval);
        // Read from the same view r, which shows the switch updates its own subtitle.
        assertEquals("On", ((TextView) r.findViewById(R.id.tvSettingSubTitle)).getText().toString());
        r.findViewById(R.id.swSetting).performClick();
        assertFalse(app.getReminderStatus());
        // getNextScheduledAlarm removes the alarm from the shadow's list, so null here means
        // cancelling left none.
        assertNull(alarms.getNextScheduledAlarm());
        assertEquals("Off", sub(3));
        // Set to true so the test can see that saving the wake time resets the flag to false.
        app.setSecondRe(true);
        TimePickerDialog t = (TimePickerDialog) click(4);
        t.updateTime(7, 30);
        ok(t);
        assertEquals(7, app.getHour());
        assertEquals(30, app.getMin());
        assertFalse(app.getSecondRe());
        // The saved wake time is shown in 12-hour form.
        assertEquals("07:30 AM", sub(4));
        assertEquals(60 * 60000L, alarms.getNextScheduledAlarm().interval);
        // Set directly, so saving the sleep time must reschedule using a 30-minute interval.
        app.setPeriod(30);
        t = (TimePickerDialog) click(5);
        t.updateTime(22, 15);
        ok(t);
        assertEquals(22, app.getShour());
        assertEquals(15, app.getSmin());
        // peek keeps the alarm in the list so the next call can read its trigger time.
        assertEquals(30 * 60000L, alarms.peekNextScheduledAlarm().interval);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarms.getNextScheduledAlarm().triggerAtTime);
        // The rescheduled alarm starts at the stored wake time of 7:30, not at the sleep time.
        assertEquals("7:30", at.get(Calendar.HOUR_OF_DAY) + ":" + at.get(Calendar.MINUTE));
    }

    // Repeat dialog stores hours and 5-minute steps, period = h*60+m on OK; reopening restores the thumbs.
    @Test
    public void repeatDialogStoresPeriod() {
        open();
        Dialog d = click(6);
        ((SeekBar) d.findViewById(R.id.sbHour)).setProgress(2);
        ((SeekBar) d.findViewById(R.id.sbMinute)).setProgress(3);
        ok(d);
        assertEquals(135, app.getPeriod());
        assertEquals(135 * 60000L, alarms.getNextScheduledAlarm().interval);
        assertEquals("2h : 15m", sub(6));
        d = click(6);
        assertEquals(2, ((SeekBar) d.findViewById(R.id.sbHour)).getProgress());
        SeekBar min = d.findViewById(R.id.sbMinute);
        assertEquals(3, min.getProgress());
        // The expected 125 means minute progress 0 is saved here as 5 minutes on top of the 2
        // hours.
        min.setProgress(0);
        ok(d);
        assertEquals(125, app.getPeriod());
    }

    // Sound picker previews the clicked sound; OK saves it by name, reopening checks it and OK alone keeps it.
    @Test
    public void soundPickerPreviewsAndSaves() {
        List<ShadowMediaPlayer> played = new ArrayList<>();
        // Gives every data source a 1000 ms duration so shadow players can prepare, and records
        // each player as it is created.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((p, s) -> played.add(s));
        open();
        ListView list = click(7).findViewById(R.id.listRingtone);
        // With no sound saved yet, position 0 starts checked.
        assertEquals(0, list.getCheckedItemPosition());
        list.performItemClick(null, 2, 2);
        // Clicking position 2 starts a preview on the first player created.
        assertEquals(ShadowMediaPlayer.State.STARTED, played.get(0).getState());
        ok(ShadowDialog.getLatestDialog());
        // Position 2 is saved as R.raw.sound_2 and shown with the string sound3.
        assertEquals(R.raw.sound_2, (int) app.getSelectedSound().getPath());
        assertEquals(act.getString(R.string.sound3), sub(7));
        list = click(7).findViewById(R.id.listRingtone);
        assertEquals(2, list.getCheckedItemPosition());
        // A second open builds a new activity, and pressing OK without choosing keeps the saved
        // sound.
        open();
        ok(click(7));
        assertEquals(R.raw.sound_2, (int) app.getSelectedSound().getPath());
    }

    // Widgets and About rows open their screens; About shows the version.
    @Test
    public void widgetsAndAboutScreens() {
        open();
        // Row 0 opens WidgetsActivity.
        click(0);
        Intent i = shadowOf(act).getNextStartedActivity();
        assertEquals(WidgetsActivity.class.getName(), i.getComponent().getClassName());
        click(8);
        i = shadowOf(act).getNextStartedActivity();
        // Starts AboutActivity with the intent from row 8 and checks that its version label uses
        // the build's version name.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, i).setup().get();
        assertEquals("Version " + BuildConfig.VERSION_NAME, about.tvAboutVersion.getText().toString());
    }
}
