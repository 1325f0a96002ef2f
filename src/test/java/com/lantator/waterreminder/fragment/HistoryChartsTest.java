/*
 * Robolectric tests that insert drink records through Controller, open the history or charts tab
 * of MainActivity and read what the fragment renders. open builds the activity, selects a bottom
 * navigation item and returns the fragment hosted in the frame layout. drink inserts one record
 * with fixed icon and time, and day builds dates relative to the current month. Each test inserts
 * its records before calling open, so the fragment finds them when it loads.
 */
package com.lantator.waterreminder.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lantator.waterreminder.AppController;
import com.lantator.waterreminder.R;
import com.lantator.waterreminder.activity.MainActivity;
import com.lantator.waterreminder.model.DrinkWaterModel;
import com.lantator.waterreminder.services.Controller;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class HistoryChartsTest {

    private Object open(int item) {
        AppController app = AppController.getInstance();
        // Set before the activity is built, so setup() already sees this flag as false.
        app.setOpenChooseContainer(false);
        MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) act.findViewById(R.id.navigation)).setSelectedItemId(item);
        // Runs pending main-looper work so the fragment transaction started by the tab selection
        // has committed before findFragmentById looks it up.
        shadowOf(Looper.getMainLooper()).idle();
        return act.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    private void drink(String date, float ml, float oz, float targetMl, float targetOz) {
        DrinkWaterModel m = new DrinkWaterModel();
        // The icon is stored as the resource id in string form.
        m.setIcon(String.valueOf(R.mipmap.ic_container1));
        m.setAmountMl(ml);
        m.setAmountOz(oz);
        m.setTargetMl(targetMl);
        m.setTargetOz(targetOz);
        m.setTime("10:00");
        m.setDate(date);
        new Controller(AppController.getInstance()).InsertDrinkWater(m);
    }

    private String group(HistoricFragment f, int pos, int id) {
        // A null convertView makes the adapter build a new group view from its current data, so
        // the test can read text without the list being laid out.
        View v = f.historicAdapter.getGroupView(pos, false, null, f.elvHistoric);
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private String day(int offsetDays, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        // A dayOfMonth of 0 or less keeps today's day. For example, day(0, 1) is the 1st of this
        // month, day(-1, 1) is the last day of the previous month, and day(1, last day) is the 1st
        // of the next month.
        if (dayOfMonth > 0) c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        c.add(Calendar.DATE, offsetDays);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    // Days grouped with totals, newest first; editing a child drink reloads the list.
    @Test
    public void historyGroupsDaysAndReloadsAfterEdit() {
        // The two records on 2024-03-02 add up to 200 + 300 = 500 ml, and 2024-03-05 has only 150
        // ml.
        drink("2024-03-02", 200, 7, 2000, 68);
        drink("2024-03-05", 150, 5, 2000, 68);
        drink("2024-03-02", 300, 10, 2000, 68);
        HistoricFragment f = (HistoricFragment) open(R.id.action_historic);
        assertEquals(2, f.historicAdapter.getGroupCount());
        assertEquals("2024-03-05", group(f, 0, R.id.tvHistoricDate));
        assertEquals("150 ml", group(f, 0, R.id.tvHistoricTotal));
        assertEquals("2024-03-02", group(f, 1, R.id.tvHistoricDate));
        assertEquals("500 ml", group(f, 1, R.id.tvHistoricTotal));
        f.elvHistoric.expandGroup(0);
        // After expanding group 0, flat position 0 is its header and position 1 is its only child,
        // the 150 ml drink, which opens the edit dialog.
        f.elvHistoric.performItemClick(null, 1, 0);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.etItemAmountOfWater)).setText("400");
        // button1 is the dialog's positive button. Saving 400 replaces the 150 ml record, so only
        // the first day's total changes.
        d.findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("400 ml", group(f, 0, R.id.tvHistoricTotal));
        assertEquals("500 ml", group(f, 1, R.id.tvHistoricTotal));
    }

    // Rule: with water in oz the history totals and amounts use the oz column.
    @Test
    public void historyInOzUsesOzAmounts() {
        AppController.getInstance().setWaterUnit("oz");
        drink("2024-03-02", 200, 7, 2000, 68);
        drink("2024-03-02", 300, 10, 2000, 68);
        HistoricFragment f = (HistoricFragment) open(R.id.action_historic);
        // The oz column adds 7 + 10 = 17, while the ml column would have given 500.
        assertEquals("17 fl oz", group(f, 0, R.id.tvHistoricTotal));
        // Child 1 of the only group is the 10 oz record.
        View child = f.historicAdapter.getChildView(0, 1, true, null, f.elvHistoric);
        assertEquals("10 fl oz", ((TextView) child.findViewById(R.id.tvHistoricAmount)).getText().toString());
    }

    // A day's entry is its percent of the target; the marker shows it for the highlighted day.
    @Test
    public void chartsShowDayPercentAndMarker() {
        // 300 + 200 = 500 ml against a 2000 ml target gives 25%, plotted at x index 1, the day of
        // the month.
        drink(day(0, 1), 300, 10, 2000, 68);
        drink(day(0, 1), 200, 7, 2000, 68);
        ChartsFragment f = (ChartsFragment) open(R.id.action_charts);
        List<Entry> e = f.lineChart.getData().getDataSet().getYVals();
        assertEquals(1, e.size());
        assertEquals(1, e.get(0).getXIndex());
        assertEquals(25f, e.get(0).getVal(), 0f);
        // Highlights x index 1 in data set 0 so the marker view fills in its text for that entry.
        f.lineChart.highlightValue(1, 0);
        assertEquals("25.0%\n1.day", ((TextView) f.markerView.findViewById(R.id.tvContent)).getText().toString());
    }

    // Rule: only the current month's days count, in the active unit (oz here).
    @Test
    public void chartsKeepCurrentMonthInActiveUnit() {
        AppController.getInstance().setWaterUnit("oz");
        // In oz the two day-2 records give 10 + 10 = 20 of 40, which is 50%, while ml would give
        // 500 of 2000, or 25%. The records from last month and next month must not appear.
        drink(day(0, 2), 300, 10, 2000, 40);
        drink(day(0, 2), 200, 10, 2000, 40);
        drink(day(-1, 1), 500, 20, 2000, 40);
        drink(day(1, Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH)), 500, 20, 2000, 40);
        ChartsFragment f = (ChartsFragment) open(R.id.action_charts);
        List<Entry> e = f.lineChart.getData().getDataSet().getYVals();
        assertEquals(1, e.size());
        assertEquals(2, e.get(0).getXIndex());
        assertEquals(50f, e.get(0).getVal(), 0f);
    }
}
