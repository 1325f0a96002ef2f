/*
 * Draws the home-screen line widget: today's total drink against the daily goal as a progress bar
 * and text, plus the selected container's amount and icon. onUpdate builds full views for every
 * widget id and wires the add button to open MainActivity. onReceive repaints the same data only
 * for the app's own update broadcast, then hands every intent to the base class. The goal, the
 * unit label and the container, stored as Gson JSON, come from the RemindMePref preferences; the
 * totals and container amount follow the unit AppController reports.
 */
package com.lantator.waterreminder.services;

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
import com.lantator.waterreminder.model.ContainerModel;
import com.lantator.waterreminder.model.DrinkWaterModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class LineWidgetProvider extends AppWidgetProvider{
    /**
     * Loaded in onReceive and onUpdate; the getters below need it set first.
     */
    public SharedPreferences pref;

    public static final String APP_SHARED_PREFS = "RemindMePref";
    public SharedPreferences.Editor editor;

    public Controller controller;
    public CommonController commonController;
    public AppController appController=AppController.getInstance();
    public float totalDrink;
    public List<DrinkWaterModel> waterModels=new ArrayList<>();
    public String selectedContainerIcon;
    /**
     * Falls back to 600 for ml or 20 for oz when no container is stored.
     */
    public float selectedContainerAmount=0;

    public Gson gson=new Gson();
    /**
     * Kept so returnWaterUnit can read strings once onReceive or onUpdate has stored it.
     */
    public Context context;


    /**
     * The daily goal, or 1000 when none has been saved.
     */
    public float getAmountWater(){
        return pref.getFloat(Constants.ParameterType.AmountWater.toString(),1000);
    }

    public String getWaterUnit(){
        return pref.getString(Constants.ParameterType.WaterUnit.toString(),Constants.WaterUnit.ml.toString());
    }

    /**
     * Returns null when no container JSON is stored, because Gson turns null input into null.
     */
    public ContainerModel getSelectedContainer(){
        String json=pref.getString(Constants.SPKeys.ContainerModel.toString(),null);
        return gson.fromJson(json,ContainerModel.class);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        // The provider may be created before the Application, so the instance is taken here.
        appController = AppController.getInstance();
        final String action = intent.getAction();

        // Any other action skips the repaint and goes straight to the base class below.
        if (action.equals(Constants.Widget.UpdateWidget.toString())){
            pref = context.getSharedPreferences(APP_SHARED_PREFS, Context.MODE_PRIVATE);
            editor = pref.edit();

            controller=new Controller(context);
            commonController=new CommonController(context);

            RemoteViews remoteView=new RemoteViews(context.getPackageName(), R.layout.widget_line);
            waterModels=controller.getDrinkWaterModelListByDate(commonController.getNowDateFormat());
            totalDrink=0;


            if (appController.getWaterUnit().equals(Constants.WaterUnit.ml.toString())){
                for (int i = 0; i <waterModels.size() ; i++) {
                    totalDrink+=waterModels.get(i).getAmountMl();
                }
                // getSelectedContainer parses the stored JSON again on each call.
                if (getSelectedContainer()==null){
                    selectedContainerAmount=600;
                }else {
                    selectedContainerAmount= getSelectedContainer().getMl();
                }
            }else if (appController.getWaterUnit().equals(Constants.WaterUnit.oz.toString())){
                for (int i = 0; i <waterModels.size() ; i++) {
                    totalDrink+=waterModels.get(i).getAmountOz();
                }
                if (getSelectedContainer()==null){
                    selectedContainerAmount=20;
                }else {
                    selectedContainerAmount= getSelectedContainer().getOz();
                }
            }

            // The icon is a resource id kept as a string; it is parsed back with Integer.parseInt
            // when set on the image.
            selectedContainerIcon= String.valueOf(getSelectedContainer() != null ? getSelectedContainer().getIcon()
                    : R.mipmap.ic_container6);

            // The cast applies to totalDrink alone, so the math is integer: 750.5 ml against a
            // 2000 ml goal gives 750 * 100 / 2000 = 37.
            int percent=(int) totalDrink*100/(int)getAmountWater();

            // Drinking past the goal still shows a full bar, never more than 100.
            if (percent>=100){
                percent=100;
            }

            remoteView.setProgressBar(R.id.pbWLPercentDrinkWater,100,percent,false);

            remoteView.setTextViewText(R.id.tvWLProgress,String.format("%.0f %s/%.0f %s",totalDrink,returnWaterUnit(),getAmountWater(),returnWaterUnit()));
            remoteView.setTextViewText(R.id.tvWLAmount,String.format("%.0f",selectedContainerAmount));
            remoteView.setImageViewResource(R.id.ivWLContainer,Integer.parseInt(selectedContainerIcon));

            AppWidgetManager appWidgetManager=AppWidgetManager.getInstance(context);
            ComponentName componentName=new ComponentName(context,LineWidgetProvider.class);
            // A partial update keeps the click intents that onUpdate set.
            appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(componentName),remoteView);
        }


        // Lets AppWidgetProvider dispatch the standard widget broadcasts, such as the update that
        // leads to onUpdate.
        super.onReceive(context, intent);
    }

    /**
     * Builds a full view for each widget id, so each widget also gets its click intent; the data
     * work repeats for every id.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        pref = context.getSharedPreferences(APP_SHARED_PREFS, Context.MODE_PRIVATE);
        editor = pref.edit();
        this.context = context;


        for (int i = 0; i <appWidgetIds.length ; i++) {
            controller=new Controller(context);
            commonController=new CommonController(context);


            RemoteViews remoteView=new RemoteViews(context.getPackageName(), R.layout.widget_line);
            waterModels=controller.getDrinkWaterModelListByDate(commonController.getNowDateFormat());
            totalDrink=0;


        if (appController.getWaterUnit().equals(Constants.WaterUnit.ml.toString())) {
            for (int j = 0; j <waterModels.size() ; j++) {
                totalDrink+=waterModels.get(j).getAmountMl();
            }
            // Here the container amount is cut to a whole number, so 250.7 becomes 250 before
            // formatting.
            selectedContainerAmount= getSelectedContainer() == null ? 600
                    : (int) getSelectedContainer().getMl();


        }else if (appController.getWaterUnit().equals(Constants.WaterUnit.oz.toString())){
            for (int j = 0; j <waterModels.size() ; j++) {
                totalDrink+=waterModels.get(j).getAmountOz();
            }

            selectedContainerAmount= getSelectedContainer() ==null ? 20
                    : (int) getSelectedContainer().getOz();
        }


            selectedContainerIcon= String.valueOf(getSelectedContainer() != null ? getSelectedContainer().getIcon()
                    : R.mipmap.ic_container6);

            int percent=(int) totalDrink*100/(int)getAmountWater();

            if (percent>=100){
                percent=100;
            }

            remoteView.setProgressBar(R.id.pbWLPercentDrinkWater,100,percent,false);

            remoteView.setTextViewText(R.id.tvWLProgress,String.format("%.0f %s/%.0f %s",totalDrink,returnWaterUnit(),getAmountWater(),returnWaterUnit()));
            remoteView.setTextViewText(R.id.tvWLAmount,String.format("%.0f",selectedContainerAmount));
            remoteView.setImageViewResource(R.id.ivWLContainer,Integer.parseInt(selectedContainerIcon));


            Intent mainIntent=new Intent(context, MainActivity.class);
            // With request code 0 and no flags, every widget shares one PendingIntent that opens
            // MainActivity.
            PendingIntent pendingIntent=PendingIntent.getActivity(context,0,mainIntent,0);
            remoteView.setOnClickPendingIntent(R.id.ivWLAddWater,pendingIntent);

            // A full update replaces any earlier views for this id.
            appWidgetManager.updateAppWidget(appWidgetIds[i],remoteView);
        }

    }


    /**
     * Needs context set first; any stored unit other than ml is labelled as fluid ounces.
     */
    public String returnWaterUnit() {
        return getWaterUnit().equals(Constants.WaterUnit.ml.toString()) ? context.getResources().getString(R.string.ml) :
                context.getResources().getString(R.string.floz);
    }

    @Override
    public void onEnabled(Context context) {
    }

    @Override
    public void onDisabled(Context context) {
    }
}
