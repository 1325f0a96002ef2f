/*
 * Tests both home-screen widgets under Robolectric. The test sets a goal and a selected container
 * on the AppController instance, stores drinks for today through Controller, and then creates a
 * line widget and a round widget, which render those values. The ProviderUpdate shadow sends
 * updates addressed to a provider to each widget id of that provider, and merges partial updates
 * into the current views. After a second drink and a switch to the silent reminder, the main
 * looper is drained and the views are read again.
 */
package com.lantator.waterreminder.services;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.lantator.waterreminder.AppController;
import com.lantator.waterreminder.R;
import com.lantator.waterreminder.common.CommonController;
import com.lantator.waterreminder.model.ContainerModel;
import com.lantator.waterreminder.model.DrinkWaterModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetTest.ProviderUpdate.class)
public class WidgetTest {
    // The system side of updates: a full update replaces a provider's views, a partial one merges into them.
    @Implements(AppWidgetManager.class)
    public static class ProviderUpdate extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // getAppWidgetIds lists the ids that createWidget made for this provider class, so
            // every widget of that provider is replaced.
            updateAppWidget(getAppWidgetIds(provider), views);
        }

        @Implementation
        protected void partiallyUpdateAppWidget(int[] ids, RemoteViews views) {
            // reapply runs the RemoteViews actions on the existing view, so anything the update
            // leaves out keeps its earlier state.
            for (int id : ids) views.reapply(RuntimeEnvironment.getApplication(), getViewFor(id));
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppController ac = AppController.getInstance();

    private void drink(float ml) {
        DrinkWaterModel d = new DrinkWaterModel();
        d.setDate(new CommonController(app).getNowDateFormat());
        d.setAmountMl(ml);
        // Asserting the insert makes a failed write fail here, not later at the view checks.
        assertTrue(new Controller(app).InsertDrinkWater(d));
    }

    private String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private int progress(View v, int id) {
        return ((ProgressBar) v.findViewById(id)).getProgress();
    }

    private int icon(View v, int id) {
        // Icons are compared by the resource id the drawable was loaded from.
        return shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    // Both widgets show total, percent, container and reminder icon on the system update and on UpdateWidget,
    // which keeps the click intents.
    @Test
    public void widgetsShowTodayOnUpdateAndOnAppBroadcast() {
        ac.setAmountWater(1000);
        ContainerModel c = new ContainerModel();
        c.setIcon(String.valueOf(R.mipmap.ic_container5));
        c.setMl(300);
        ac.setSelectedContainer(c);
        drink(450);
        ShadowAppWidgetManager wm = shadowOf(AppWidgetManager.getInstance(app));
        // Each full update inflates fresh views, so the views must be fetched again after an
        // update.
        wm.setAlwaysRecreateViewsDuringUpdate(true);
        int lineId = wm.createWidget(LineWidgetProvider.class, R.layout.widget_line);
        int roundId = wm.createWidget(RoundWidgetProvider.class, R.layout.widget_round);
        View line = wm.getViewFor(lineId);
        View round = wm.getViewFor(roundId);
        // The values come from 450 ml drunk against a 1000 ml goal: 450 / 1000 gives 45 percent.
        assertEquals("450 ml/1000 ml", text(line, R.id.tvWLProgress));
        assertEquals("300", text(line, R.id.tvWLAmount));
        assertEquals(45, progress(line, R.id.pbWLPercentDrinkWater));
        assertEquals(R.mipmap.ic_container5, icon(line, R.id.ivWLContainer));
        assertEquals("45", text(round, R.id.tvWPercentDrinkWater));
        assertEquals("Goal 1000 ml", text(round, R.id.tvWTotalDrinkWater));
        // The bell-off icon shows before the silent reminder is set.
        assertEquals(R.drawable.ic_bell_off_grey600_24dp, icon(round, R.id.ivWNotification));

        drink(700);
        new CommonController(app).setNotificationSilentReminder();
        // Draining the main looper runs the posted work, so the widgets are updated before their
        // views are read.
        shadowOf(Looper.getMainLooper()).idle();
        line = wm.getViewFor(lineId);
        round = wm.getViewFor(roundId);
        assertTrue(line.findViewById(R.id.ivWLAddWater).hasOnClickListeners());
        assertTrue(round.findViewById(R.id.ivWAddWater).hasOnClickListeners());
        assertTrue(round.findViewById(R.id.ivWNotification).hasOnClickListeners());
        assertEquals("1150 ml/1000 ml", text(line, R.id.tvWLProgress));
        // 1150 ml against 1000 ml is 115 percent, but the bar and the text stop at 100.
        assertEquals(100, progress(line, R.id.pbWLPercentDrinkWater));
        assertEquals("100", text(round, R.id.tvWPercentDrinkWater));
        assertEquals(R.drawable.baseline_volume_mute_24, icon(round, R.id.ivWNotification));
    }
}
