/*
 * Draws a home-screen widget that shows how much of today's water goal has been drunk, as a
 * percentage and a progress bar, with a bell icon that reflects the reminder settings. onUpdate
 * builds full views for each widget id it is given, including the click targets. onReceive handles
 * the app's own UpdateWidget broadcast by redrawing the same figures into every instance with a
 * partial update. Both paths sum today's entries from Controller in AppController's unit and
 * divide by the goal stored in the RemindMePref preferences. The preference helpers at the bottom
 * need pref, editor and context to have been set by one of those two entry points first.
 */
package com.lantator.waterreminder.services;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

import com.lantator.waterreminder.AppController;
import com.lantator.waterreminder.R;
import com.lantator.waterreminder.activity.MainActivity;
import com.lantator.waterreminder.common.CommonController;
import com.lantator.waterreminder.model.Constants;
import com.lantator.waterreminder.model.DrinkWaterModel;

import java.util.ArrayList;
import java.util.List;

public class RoundWidgetProvider extends AppWidgetProvider {

    public static final String APP_SHARED_PREFS = "RemindMePref";
    /**
     * pref and editor stay null until onReceive handles UpdateWidget or onUpdate runs, and the
     * helper methods below dereference them.
     */
    public SharedPreferences pref;
    public SharedPreferences.Editor editor;
    public Context context;
    public AppController appController = AppController.getInstance();
    public List<DrinkWaterModel> waterModels = new ArrayList<>();
    /**
     * Running sum of today's amounts in the current unit. It is reset to 0 before each summation,
     * so repeated calls on one instance do not add up.
     */
    public float totalDrink = 0;
    public Controller controller;
    public CommonController commonController;

    @Override
    public void onEnabled(Context context) {

    }

    @Override
    public void onDisabled(Context context) {


    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        // The provider may be created before the Application, so the instance is taken here.
        appController = AppController.getInstance();

        // Only the app's own UpdateWidget action is handled here. Other actions, including the
        // standard update, fall through to super.onReceive below, which passes them to onUpdate
        // and the other callbacks.
        if (intent.getAction().equals(Constants.Widget.UpdateWidget.toString())) {
            pref = context.getSharedPreferences(APP_SHARED_PREFS, Context.MODE_PRIVATE);
            editor = pref.edit();

            controller = new Controller(context);
            commonController = new CommonController(context);
            RemoteViews widget = new RemoteViews(context.getPackageName(), R.layout.widget_round);
            waterModels = controller.getDrinkWaterModelListByDate(commonController.getNowDateFormat());
            totalDrink = 0;

            // Entries are summed in ml or oz according to AppController's unit. Any other unit
            // string leaves the total at 0.
            if (appController.getWaterUnit().equals(Constants.WaterUnit.ml.toString())) {
                for (int i = 0; i < waterModels.size(); i++) {
                    totalDrink += waterModels.get(i).getAmountMl();
                }
            } else if (appController.getWaterUnit().equals(Constants.WaterUnit.oz.toString())) {
                for (int i = 0; i < waterModels.size(); i++) {
                    totalDrink += waterModels.get(i).getAmountOz();
                }
            }

            // Example: 750 drunk against a goal of 1000 gives 75. A total of 1500 gives 150, which
            // is capped to 100 so it stays within the progress bar's maximum of 100.
            int percent = (int) ((totalDrink * 100) / getAmountWater());
            if (percent >= 100) {
                percent = 100;
            }

            // The text shows the goal amount, truncated to a whole number, not the amount drunk.
            // The unit label comes from returnWaterUnit, which reads the unit from preferences
            // rather than from AppController.
            widget.setTextViewText(R.id.tvWTotalDrinkWater, String.format(context.getString(R.string.widget_drink_water), (int) getAmountWater(), returnWaterUnit()));
            widget.setTextViewText(R.id.tvWPercentDrinkWater, String.valueOf(percent));
            widget.setProgressBar(R.id.pbTargetDrink, 100, percent, false);

            // With reminders off, the crossed bell shows whatever the silent flag says. The silent
            // flag only matters when reminders are on.
            if (!getReminderStatus())
                widget.setImageViewResource(R.id.ivWNotification, R.drawable.ic_bell_off_grey600_24dp);
            else if (getReminderStatusSilent())
                widget.setImageViewResource(R.id.ivWNotification, R.drawable.baseline_volume_mute_24);
            else
                widget.setImageViewResource(R.id.ivWNotification, R.drawable.ic_bell_grey600_24dp);

            // Pushes the same views to every instance of this provider at once, since no ids are
            // carried by the custom action. A partial update keeps the click intents that onUpdate
            // set.
            ComponentName thisWidget = new ComponentName(context, RoundWidgetProvider.class);
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            manager.partiallyUpdateAppWidget(manager.getAppWidgetIds(thisWidget), widget);
        }


        // Runs after the custom handling so that standard widget broadcasts still reach onUpdate,
        // onEnabled and onDisabled.
        super.onReceive(context, intent);
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        this.context = context;
        pref = context.getSharedPreferences(APP_SHARED_PREFS, Context.MODE_PRIVATE);
        editor = pref.edit();

        // Each id gets its own full RemoteViews. The data is read again for each widget, so all
        // instances show the same figures.
        final int widgetsQtt = appWidgetIds.length;
        for (int i = 0; i < widgetsQtt; i++) {
            controller = new Controller(context);
            commonController = new CommonController(context);

            RemoteViews widget = new RemoteViews(context.getPackageName(), R.layout.widget_round);
            waterModels = controller.getDrinkWaterModelListByDate(commonController.getNowDateFormat());

            // Each widget shows today's total, so start the sum afresh
            totalDrink = 0;
            if (appController.getWaterUnit().equals(Constants.WaterUnit.ml.toString())) {
                for (int j = 0; j < waterModels.size(); j++) {
                    totalDrink += waterModels.get(j).getAmountMl();
                }
            } else if (appController.getWaterUnit().equals(Constants.WaterUnit.oz.toString())) {
                for (int j = 0; j < waterModels.size(); j++) {
                    totalDrink += waterModels.get(j).getAmountOz();
                }
            }

            int percent = (int) ((totalDrink * 100) / getAmountWater());
            if (percent >= 100) {
                percent = 100;
            }

            widget.setTextViewText(R.id.tvWTotalDrinkWater, String.format(context.getString(R.string.widget_drink_water), (int) getAmountWater(), returnWaterUnit()));
            widget.setTextViewText(R.id.tvWPercentDrinkWater, String.valueOf(percent));
            widget.setProgressBar(R.id.pbTargetDrink, 100, percent, false);

            // Tapping the add-water image opens MainActivity.
            Intent mainIntent = new Intent(context, MainActivity.class);
            PendingIntent mainPendingIntent = PendingIntent.getActivity(context, 0, mainIntent, 0);
            widget.setOnClickPendingIntent(R.id.ivWAddWater, mainPendingIntent);

            // Tapping the bell sends a standard update broadcast for every id in this batch back
            // to this provider, which redraws them through onUpdate. Request code 0 with
            // FLAG_UPDATE_CURRENT makes each pass reuse one PendingIntent and replace its extras.
            Intent notificationIntent = new Intent(context, RoundWidgetProvider.class);
            notificationIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            notificationIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            widget.setOnClickPendingIntent(R.id.ivWNotification, pendingIntent);

            if (!getReminderStatus())
                widget.setImageViewResource(R.id.ivWNotification, R.drawable.ic_bell_off_grey600_24dp);
            else if (getReminderStatusSilent())
                widget.setImageViewResource(R.id.ivWNotification, R.drawable.baseline_volume_mute_24);
            else
                widget.setImageViewResource(R.id.ivWNotification, R.drawable.ic_bell_grey600_24dp);

            // A full update replaces the earlier views, click intents included. That is why
            // onUpdate sets the click intents and onReceive's partial update can leave them out.
            appWidgetManager.updateAppWidget(appWidgetIds[i], widget);
        }
    }

    /**
     * Any stored unit other than ml is labelled as fluid ounces.
     */
    public String returnWaterUnit() {
        if (getWaterUnit().equals(Constants.WaterUnit.ml.toString()))
            return context.getResources().getString(R.string.ml);
        else
            return context.getResources().getString(R.string.floz);
    }


    public String getWaterUnit() {
        // Defaults to ml when no unit has been stored.
        return pref.getString(Constants.ParameterType.WaterUnit.toString(), Constants.WaterUnit.ml.toString());
    }

    public float getAmountWater() {
        // A goal of 1000 is used when none has been stored.
        return pref.getFloat(Constants.ParameterType.AmountWater.toString(), 1000);
    }

    public boolean getReminderStatus() {
        return pref.getBoolean(Constants.SPKeys.ReminderStatus.toString(), false);
    }

    public void setReminderStatusSilent(boolean flag) {
        // commit writes to storage before returning. Its success flag is not checked here.
        editor.putBoolean(Constants.SPKeys.ReminderStatusSilent.toString(), flag);
        editor.commit();
    }

    public boolean getReminderStatusSilent() {
        return pref.getBoolean(Constants.SPKeys.ReminderStatusSilent.toString(), false);
    }

}
