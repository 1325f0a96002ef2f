/*
 * Robolectric tests that call Controller and NotificationScheduler directly on the test
 * application, without any UI. They cover drink and container writes, date-range and full-list
 * ordering, grouping per date, time label formats, and scheduling and cancelling the reminder
 * alarm. drink asserts that each insert succeeds, so later checks start from rows that are known
 * to exist.
 */
package com.lantator.waterreminder.services;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.lantator.waterreminder.AppController;
import com.lantator.waterreminder.model.Constants;
import com.lantator.waterreminder.model.ContainerModel;
import com.lantator.waterreminder.model.DrinkWaterModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class DataRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Controller c = new Controller(app);

    private void drink(String date, float ml, float oz) {
        DrinkWaterModel d = new DrinkWaterModel();
        d.setDate(date);
        d.setAmountMl(ml);
        d.setAmountOz(oz);
        // InsertDrinkWater returns whether the row was stored.
        assertTrue(c.InsertDrinkWater(d));
    }

    private List<String> dates(List<DrinkWaterModel> list) {
        List<String> out = new ArrayList<>();
        for (DrinkWaterModel d : list) out.add(d.getDate());
        return out;
    }

    // DbHelper via Controller: update/delete by id report whether a row was written.
    @Test
    public void writesReportWhetherARowChanged() {
        drink("2024-01-01", 100, 3);
        // Reads the row back to get the id the store assigned, because update and delete match by
        // id.
        DrinkWaterModel d = c.GetAllWaterModelList().get(0);
        d.setAmountMl(250);
        assertTrue(c.UpdateDrinkWaterItem(d));
        assertEquals(250, c.GetAllWaterModelList().get(0).getAmountMl(), 0);
        assertTrue(c.DeleteDrinkWaterItem(d));
        // A second delete, and an update after the delete, both return false because no row has
        // that id any more.
        assertFalse(c.DeleteDrinkWaterItem(d));
        assertFalse(c.UpdateDrinkWaterItem(d));
        ContainerModel k = new ContainerModel();
        k.setMl(300);
        assertTrue(c.InsertContainer(k));
        // Reloaded for the same reason, to get the stored id.
        k = c.GetContainerList().get(0);
        k.setMl(400);
        assertTrue(c.UpdateContainer(k));
        assertEquals(400, c.GetContainerList().get(0).getMl(), 0);
        assertTrue(c.RemoveContainer(k));
        assertFalse(c.RemoveContainer(k));
        assertFalse(c.UpdateContainer(k));
    }

    // Date range includes both ends; all drinks keep equal dates together; getData groups per date in ml and oz.
    @Test
    public void datesRangeOrderAndGroups() {
        // The range 2024-01-02 to 2024-01-04 takes both end dates and skips 01-01 and 01-05.
        drink("2024-01-02", 100, 3);
        drink("2024-01-01", 50, 2);
        drink("2024-01-02", 300, 10);
        drink("2024-01-04", 200, 7);
        drink("2024-01-05", 1, 1);
        assertEquals(List.of("2024-01-02", "2024-01-02", "2024-01-04"),
                dates(c.getDrinkWaterModelListByDateRange("2024-01-02", "2024-01-04")));
        // The full list comes back in ascending date order, although the records were inserted out
        // of order.
        assertEquals(List.of("2024-01-01", "2024-01-02", "2024-01-02", "2024-01-04", "2024-01-05"),
                dates(c.GetAllWaterModelList()));
        // 2024-01-02 holds two records, 100 + 300 = 400 ml, or 3 + 10 = 13 oz.
        assertEquals("{2024-01-01=50.0/1, 2024-01-02=400.0/2, 2024-01-04=200.0/1, 2024-01-05=1.0/1}", groups(true));
        AppController.getInstance().setWaterUnit(Constants.WaterUnit.oz.toString());
        assertEquals("{2024-01-01=2.0/1, 2024-01-02=13.0/2, 2024-01-04=7.0/1, 2024-01-05=1.0/1}", groups(false));
    }

    private String groups(boolean ml) {
        // A TreeMap sorts by date, so the string does not depend on the map order getData returns.
        Map<String, String> out = new TreeMap<>();
        for (Map.Entry<DrinkWaterModel, List<DrinkWaterModel>> e : c.getData().entrySet())
            out.put(e.getKey().getDate(), (ml ? e.getKey().getTotalMl() : e.getKey().getTotalOz()) + "/" + e.getValue().size());
        return out.toString();
    }

    // Controller time texts: 12-hour, zero-padded 24-hour and the repeat label.
    @Test
    public void timeFormats() {
        // 14:05 becomes 02:05 PM, and returnTimeFormat pads both fields to two digits.
        assertEquals("02:05 PM", c.getFormatedTime(14, 5));
        assertEquals("07:05", c.returnTimeFormat(7, 5));
        assertEquals("14:30", c.returnTimeFormat(14, 30));
        assertEquals("2h : 30m", c.getFormatRepeat(2, 30));
    }

    // NotificationScheduler: one repeating alarm at period*60000 with the receiver on; cancel removes both.
    @Test
    public void reminderScheduleAndCancel() {
        ShadowAlarmManager am = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        PackageManager pm = app.getPackageManager();
        ComponentName receiver = new ComponentName(app, AlarmReceiver.class);
        NotificationScheduler.setReminder(app, AlarmReceiver.class, 9, 0, 60);
        // The second call with period 45 replaces the first, so a single alarm remains at 45
        // minutes.
        NotificationScheduler.setReminder(app, AlarmReceiver.class, 9, 0, 45);
        assertEquals(1, am.getScheduledAlarms().size());
        assertEquals(45 * 60000L, am.peekNextScheduledAlarm().interval);
        assertEquals(AlarmManager.RTC_WAKEUP, am.peekNextScheduledAlarm().type);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(receiver));
        // Cancelling removes the alarm and disables the receiver component.
        NotificationScheduler.cancelReminder(app, AlarmReceiver.class);
        assertTrue(am.getScheduledAlarms().isEmpty());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(receiver));
    }
}
