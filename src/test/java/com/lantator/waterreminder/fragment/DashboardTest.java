/*
 * Exercises MainActivity's dashboard fragment end to end under Robolectric. It covers container
 * seeding and choosing, quick-add, the drink edit dialog, the oz unit, other days, the reminder
 * dialog and the share links. Helpers find the latest dialog and click rows of its RecyclerViews.
 * They also insert drinks straight through Controller and read back today's drinks, the containers
 * and the total text. Every user action is followed by idling the main looper, so views and stored
 * data are up to date before the asserts.
 */
package com.lantator.waterreminder.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lantator.waterreminder.AppController;
import com.lantator.waterreminder.R;
import com.lantator.waterreminder.activity.MainActivity;
import com.lantator.waterreminder.common.CommonController;
import com.lantator.waterreminder.model.ContainerModel;
import com.lantator.waterreminder.model.DrinkWaterModel;
import com.lantator.waterreminder.services.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.util.*;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /**
     * cc gives the same date and time formats that the app stores, so drinks inserted here land on
     * today or yesterday as the fragment sees them.
     */
    private final AppController app = AppController.getInstance();
    private final CommonController cc = new CommonController(app);
    private MainActivity act;
    private MainFragment f;

    private void open() {
        act = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The fragment is looked up only after idling, once the activity has committed it into
        // frame_layout.
        f = (MainFragment) act.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    private static Dialog dlg() { return ShadowDialog.getLatestDialog(); }

    private static View item(int list, int pos) {
        // findViewHolderForAdapterPosition only finds rows that have been laid out, so pos has to
        // be a row that is on screen.
        return ((RecyclerView) dlg().findViewById(list)).findViewHolderForAdapterPosition(pos).itemView;
    }

    private static void click(View v) { v.performClick(); idle(); }

    /**
     * Inserts a drink directly, with a fixed icon and time. The target fields are left as the
     * model's defaults.
     */
    private void drink(String date, float ml, float oz) {
        DrinkWaterModel d = new DrinkWaterModel();
        d.setIcon(String.valueOf(R.mipmap.ic_container1));
        d.setAmountMl(ml); d.setAmountOz(oz); d.setDate(date); d.setTime("08:00");
        new Controller(app).InsertDrinkWater(d);
    }

    private List<DrinkWaterModel> today() { return f.controller.getDrinkWaterModelListByDate(cc.getNowDateFormat()); }

    private List<ContainerModel> containers() { return f.controller.GetContainerList(); }

    private String total() { return f.tvProgressTarget.getText().toString(); }

    private androidx.appcompat.app.AlertDialog editItem(int pos) {
        f.gridView.performItemClick(null, pos, pos);
        idle();
        return (androidx.appcompat.app.AlertDialog) dlg();
    }

    private void menu(int id) { shadowOf(act).clickMenuItem(id); idle(); }

    private void popup(int pos) {
        // Robolectric adds popup windows to WindowManagerGlobal's private view list; the last
        // entry is taken to be the date menu popup, whose ListView sits two levels down.
        List<View> vs = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        ListView l = (ListView) ((ViewGroup) ((ViewGroup) vs.get(vs.size() - 1)).getChildAt(0)).getChildAt(0);
        l.performItemClick(null, pos, pos);
        idle();
    }

    @Test // First open seeds six containers once and opens a chooser that cannot be cancelled; totals follow today
    public void firstOpenSeedsAndShowsToday() {
        open();
        // The container chooser is a bottom sheet shown on first open; Back leaves it showing.
        Dialog sheet = dlg();
        assertTrue(sheet instanceof BottomSheetDialog);
        sheet.onBackPressed();
        assertTrue(sheet.isShowing());
        assertEquals(6, containers().size());
        assertEquals(View.VISIBLE, f.llEmptyRecord.getVisibility());
        // With no drinks and no goal set, the total reads 0 against the default goal of 1000 ml.
        assertEquals("0 ml/1000 ml", total());
        drink(cc.getNowDateFormat(), 300, 10);
        drink(cc.getYesterdayDateFormat(), 200, 7);
        open();
        // Opening again shows no new sheet, and the container count stays at 6, so seeding happens
        // only once.
        assertSame(sheet, dlg());
        assertEquals(6, containers().size());
        assertEquals("300 ml/1000 ml", total());
        // 300 / 1000 gives an arc of 30; only today's drink is in the grid, and yesterday's is
        // not.
        assertEquals(30, f.arcProgress.getProgress());
        assertEquals(1, f.gridView.getAdapter().getCount());
        assertEquals(View.GONE, f.llEmptyRecord.getVisibility());
    }

    @Test // Quick-add stores the container's drink, moves total and arc, alerts once at the goal, redraws widgets
    public void quickAddDrink() {
        app.setAmountWater(500);
        open();
        // Row 4 of the chooser is the container used for quick-add: 300 ml / 10 fl oz, as the next
        // asserts show.
        click(item(R.id.all_groups_list_view, 4));
        // Broadcasts and dialogs from opening the fragment are cleared or counted first, so only
        // those caused by quick-add are checked.
        shadowOf(app).clearBroadcastIntents();
        int shown = ShadowDialog.getShownDialogs().size();
        String before = cc.getNowTimeFormat();
        click(f.ivNewItem);
        DrinkWaterModel d = today().get(0);
        assertEquals(300, d.getAmountMl(), 0);
        assertEquals(10, d.getAmountOz(), 0);
        assertEquals(500, d.getTargetMl(), 0);
        // The stored time may fall in the minute before or after the click, so either value is
        // accepted.
        assertTrue(d.getTime().equals(before) || d.getTime().equals(cc.getNowTimeFormat()));
        assertEquals("300 ml/500 ml", total());
        // 300 / 500 = 60%, which is below the goal, so no alert dialog is added.
        assertEquals(60, f.arcProgress.getProgress());
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertEquals(new HashSet<>(Arrays.asList(LineWidgetProvider.class.getName(), RoundWidgetProvider.class.getName())),
                shadowOf(app).getBroadcastIntents().stream().filter(i -> "UpdateWidget".equals(i.getAction()))
                        .map(i -> i.getComponent().getClassName()).collect(Collectors.toSet()));
        click(f.ivNewItem);
        // 600 / 500 crosses the goal, so the arc stops at 100 and the target-reached message
        // appears.
        assertEquals(100, f.arcProgress.getProgress());
        assertEquals(app.getString(R.string.target_reached),
                ((TextView) dlg().findViewById(android.R.id.message)).getText().toString());
        shown = ShadowDialog.getShownDialogs().size();
        click(f.ivNewItem);
        assertEquals("900 ml/500 ml", total());
        // A third add to 900 ml shows no further alert; the alert appears only on the add that
        // first crosses the goal.
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test // Choose a container, add one (icon and amount needed), edit by long press, remove
    public void chooseAddEditRemoveContainers() {
        open();
        click(item(R.id.all_groups_list_view, 2));
        // Choosing row 2 sets the selected container to 150 ml and shows the quick-add bar with
        // that container's icon.
        assertEquals(150, app.getSelectedContainer().getMl(), 0);
        assertEquals(View.VISIBLE, f.newItemBar.getVisibility());
        assertEquals(R.mipmap.ic_container4, shadowOf(f.ivNewItem.getDrawable()).getCreatedFromResId());
        click(f.fbNewContainer);
        // Row 0 of the chooser opens the add-container dialog rather than a container, so list
        // positions sit one ahead of container indexes.
        click(item(R.id.all_groups_list_view, 0));
        Dialog ed = dlg();
        EditText et = ed.findViewById(R.id.etNewContainerItem);
        et.setText("250");
        click(ed.findViewById(R.id.fabAddItemContainer));
        // Saving with no icon chosen only shows a toast asking for one.
        assertEquals(app.getString(R.string.selectContainer), ShadowToast.getTextOfLatestToast());
        click(item(R.id.recyclerView, 2));
        et.setText("");
        ShadowToast.reset();
        click(ed.findViewById(R.id.fabAddItemContainer));
        // An empty amount shows one toast and adds nothing, so the count stays at 6.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(6, containers().size());
        et.setText("250");
        click(ed.findViewById(R.id.fabAddItemContainer));
        ContainerModel c = containers().get(6);
        assertEquals(250, c.getMl(), 0);
        assertEquals(String.valueOf(R.mipmap.ic_container3), c.getIcon());
        // The list has 8 rows: the add row plus 7 containers.
        assertEquals(8, ((RecyclerView) dlg().findViewById(R.id.all_groups_list_view)).getAdapter().getItemCount());
        item(R.id.all_groups_list_view, 1).performLongClick();
        idle();
        ed = dlg();
        // A long press on row 1 opens the first container, 100 ml, for editing. It is saved as 120
        // ml, and it keeps the ic_container12 icon.
        assertEquals("100", ((EditText) ed.findViewById(R.id.etNewContainerItem)).getText().toString());
        ((EditText) ed.findViewById(R.id.etNewContainerItem)).setText("120");
        click(ed.findViewById(R.id.fabAddItemContainer));
        c = containers().get(0);
        assertEquals(120, c.getMl(), 0);
        assertEquals(String.valueOf(R.mipmap.ic_container12), c.getIcon());
        item(R.id.all_groups_list_view, 1).performLongClick();
        idle();
        click(dlg().findViewById(R.id.fabRemoveItemContainer));
        assertEquals(6, containers().size());
        // Removing that first container leaves 6, and the 150 ml container becomes the first.
        assertEquals(150, containers().get(0).getMl(), 0);
    }

    @Test // A grid drink opens the edit dialog: fraction bar and time saved on OK, an empty amount saves nothing; copy; delete
    public void editDrinkFromGrid() {
        drink(cc.getNowDateFormat(), 300, 10);
        open();
        androidx.appcompat.app.AlertDialog ed = editItem(0);
        SeekBar sb = ed.findViewById(R.id.sbAmountOfWater);
        EditText et = ed.findViewById(R.id.etItemAmountOfWater);
        assertEquals("300", et.getText().toString());
        sb.setProgress(0);
        // With a 300 ml drink, bar steps 0, 2 and 3 fill in 100, 150 and 200. Only the last value,
        // 150, is saved on OK.
        assertEquals("100", et.getText().toString());
        sb.setProgress(3);
        assertEquals("200", et.getText().toString());
        sb.setProgress(2);
        assertEquals("150", et.getText().toString());
        click(ed.findViewById(R.id.llSelectTime));
        TimePickerDialog tp = (TimePickerDialog) dlg();
        tp.updateTime(7, 5);
        click(tp.getButton(DialogInterface.BUTTON_POSITIVE));
        click(ed.getButton(DialogInterface.BUTTON_POSITIVE));
        DrinkWaterModel d = today().get(0);
        assertEquals(150, d.getAmountMl(), 0);
        // The picked time is saved zero-padded as HH:mm, so 7:05 becomes 07:05.
        assertEquals("07:05", d.getTime());
        assertEquals("150 ml/1000 ml", total());
        ed = editItem(0);
        ((EditText) ed.findViewById(R.id.etItemAmountOfWater)).setText("");
        click(ed.getButton(DialogInterface.BUTTON_POSITIVE));
        // OK with an empty amount saves nothing, and 150 ml is kept.
        assertEquals(150, today().get(0).getAmountMl(), 0);
        click(editItem(0).findViewById(R.id.ivCoppyItem));
        assertEquals(2, today().size());
        // Copy adds a second drink for today, and the grid shows both.
        assertEquals(2, f.gridView.getAdapter().getCount());
        click(editItem(0).findViewById(R.id.ivDeleteItem));
        assertEquals(1, today().size());
        // Delete removes one of the two 150 ml drinks, so the total stays at 150.
        assertEquals("150 ml/1000 ml", total());
    }

    @Test // In fl oz the dashboard, the container sheet and the edit dialog use oz
    public void ozUnit() {
        app.setWaterUnit("oz");
        app.setAmountWater(80);
        drink(cc.getNowDateFormat(), 300, 10);
        open();
        assertEquals("10 fl oz/80 fl oz", total());
        // 10 / 80 is 12.5%, and the arc shows 12.
        assertEquals(12, f.arcProgress.getProgress());
        click(item(R.id.all_groups_list_view, 0));
        click(item(R.id.recyclerView, 0));
        ((EditText) dlg().findViewById(R.id.etNewContainerItem)).setText("8");
        click(dlg().findViewById(R.id.fabAddItemContainer));
        ContainerModel c = containers().get(6);
        assertEquals(8, c.getOz(), 0);
        // A new 8 fl oz container is also stored as 240 ml, that is 8 × 30.
        assertEquals(240, c.getMl(), 0);
        androidx.appcompat.app.AlertDialog ed = editItem(0);
        // In oz, the edit dialog hides the fraction bar, so only the typed amount can be used.
        assertEquals(View.GONE, ed.findViewById(R.id.llSetAmountOfWater).getVisibility());
        ((EditText) ed.findViewById(R.id.etItemAmountOfWater)).setText("12");
        click(ed.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(12, today().get(0).getAmountOz(), 0);
        // Editing in oz changes only the oz amount; the stored ml value stays at 300.
        assertEquals(300, today().get(0).getAmountMl(), 0);
        assertEquals("12 fl oz/80 fl oz", total());
    }

    @Test // The date menu shows a picked date, yesterday (an edit there stays on it), then today again
    public void otherDays() {
        drink(cc.getNowDateFormat(), 300, 10);
        drink(cc.getYesterdayDateFormat(), 200, 7);
        drink("2024-03-05", 100, 3);
        open();
        menu(R.id.action_choose_date);
        // The date menu lists pick a date, yesterday and today, at positions 0, 1 and 2.
        popup(0);
        DatePickerDialog dp = (DatePickerDialog) dlg();
        // DatePicker months start at zero, so month 2 is March, which matches the drink inserted
        // above.
        dp.updateDate(2024, 2, 5);
        click(dp.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("100 ml/1000 ml", total());
        menu(R.id.action_choose_date);
        popup(1);
        assertEquals("200 ml/1000 ml", total());
        assertEquals(20, f.arcProgress.getProgress());
        androidx.appcompat.app.AlertDialog ed = editItem(0);
        ((EditText) ed.findViewById(R.id.etItemAmountOfWater)).setText("150");
        click(ed.getButton(DialogInterface.BUTTON_POSITIVE));
        // An edit made on yesterday saves there and refreshes that same day, not today.
        assertEquals("150 ml/1000 ml", total());
        menu(R.id.action_choose_date);
        popup(2);
        assertEquals("300 ml/1000 ml", total());
    }

    @Test // The bell dialog switches off/silent/on with the alarm and menu icon; share and publisher intents
    public void reminderDialogAndLinks() {
        open();
        AlarmManager am = act.getSystemService(AlarmManager.class);
        // Each row holds a button in the bell dialog and the drawable the bell menu icon should
        // show afterwards.
        int[][] cases = {{R.id.ivReminderSilent, R.drawable.baseline_volume_mute_white_24},
                {R.id.ivReminderCancel, R.drawable.baseline_notifications_off_white_24},
                {R.id.ivReminderSet, R.drawable.ic_bell_ring_outline_white_24dp}};
        for (int[] c : cases) {
            menu(R.id.action_notification);
            androidx.appcompat.app.AlertDialog d = (androidx.appcompat.app.AlertDialog) dlg();
            click(d.findViewById(c[0]));
            boolean on = c[0] != R.id.ivReminderCancel;
            assertEquals(on, app.getReminderStatus());
            // Silent keeps reminders on and sets the silent flag, Cancel turns them off, and an
            // alarm stays scheduled only while they are on.
            assertEquals(c[0] == R.id.ivReminderSilent, on && app.getReminderStatusSilent());
            assertEquals(on, shadowOf(am).peekNextScheduledAlarm() != null);
            click(d.getButton(DialogInterface.BUTTON_POSITIVE));
            MenuItem bell = ((Toolbar) act.findViewById(R.id.action_bar)).getMenu().findItem(R.id.action_notification);
            assertEquals(c[1], shadowOf(bell.getIcon()).getCreatedFromResId());
        }
        // Turning reminders back on schedules the default 60-minute repeat.
        assertEquals(60 * 60000L, shadowOf(am).peekNextScheduledAlarm().interval);
        menu(R.id.action_share);
        Intent chooser = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text includes the store address from resources followed by the app's package
        // name.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(app.getString(R.string.store_url) + app.getPackageName()));
        menu(R.id.action_more_aps);
        Intent view = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(app.getString(R.string.publisher_url), view.getDataString());
    }
}
