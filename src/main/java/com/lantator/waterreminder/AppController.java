/*
 * Application subclass that sets up shared services when the process starts and acts as a global
 * store of user settings in one SharedPreferences file. onCreate publishes the instance through
 * getInstance, opens the preferences file and a single shared editor, creates a Controller, starts
 * the push and ad SDKs, and builds the AppOpenManager; every preference accessor depends on that
 * order. Each setter writes one key through the shared editor and commits at once, and each getter
 * supplies a fixed default when the key is absent. GetSettingList and InsertContainer build
 * display rows and seed containers from those stored values.
 */
package com.lantator.waterreminder;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.lantator.waterreminder.model.Constants;
import com.lantator.waterreminder.model.ContainerModel;
import com.lantator.waterreminder.model.RingtoneModel;
import com.lantator.waterreminder.model.SettingsModel;
import com.lantator.waterreminder.services.Controller;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.gson.Gson;
import com.onesignal.OneSignal;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AppController extends Application {
    /**
     * Holds the Controller made in onCreate with the application context until InsertContainer
     * replaces it with one bound to the activity it is given.
     */
    public Controller controller;
    public SharedPreferences pref;
    /**
     * Name of the private preferences file that every accessor here reads and writes.
     */
    public static final String APP_SHARED_PREFS = "RemindMePref";
    /**
     * Single editor shared by all setters; each setter puts one value and commits, so writes go
     * out one key at a time.
     */
    public SharedPreferences.Editor editor;
    /**
     * Set in onCreate; getInstance returns null before the Application has been created.
     */
    public static AppController mInstance;
    /**
     * Scratch fields reused by InsertContainer and GetSettingList; after either runs, the field
     * points at the last model it built.
     */
    public ContainerModel containerModel;
    public SettingsModel settingsModel;
    private static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";
    /**
     * Stores container and ringtone models as JSON strings in preferences and parses them back.
     */
    public Gson gson=new Gson();
    public AppOpenManager appOpenManager;

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    /**
     * Treats waterUnit as a decimal ordinal into Constants.WaterUnit, takes that constant's name
     * and looks up a string resource of the same name in this package. A non-numeric argument
     * throws NumberFormatException, and an ordinal outside the enum throws
     * ArrayIndexOutOfBoundsException. A name with no matching string resource makes getIdentifier
     * return 0, which getString rejects with Resources.NotFoundException.
     */
    public String EnumToString(String waterUnit){
        return getString(getResources().
                getIdentifier(Constants.WaterUnit.values()[Integer.parseInt(waterUnit)].name(),
                        "string", getPackageName()));
    }

    /**
     * Builds nine settings rows, ids 0 to 8 in display order, with subtitles read from the stored
     * preferences at call time, so the list must be rebuilt after a setting changes. Rows 4 to 6
     * call controller, so onCreate must already have run.
     */
    public List<SettingsModel> GetSettingList(){

        List<SettingsModel> list=new ArrayList<>();
        settingsModel =new SettingsModel();
        settingsModel.setId(0);
        settingsModel.setIcon(String.valueOf(R.drawable.baseline_widgets_24));
        settingsModel.setTitle(getString(R.string.widgets));
        settingsModel.setSubTitle(getString(R.string.widget_how_to_use));
        settingsModel.setSwitchBtn(false);
        list.add(settingsModel);

        settingsModel =new SettingsModel();
        settingsModel.setId(1);
        settingsModel.setIcon(String.valueOf(R.drawable.ic_scale_bathroom_grey600_24dp));
        settingsModel.setTitle(getString(R.string.tvWeight));
        // The int and the String are concatenated before valueOf, so a weight of 70 with unit kg
        // gives the subtitle 70kg with no space.
        settingsModel.setSubTitle(String.valueOf(getWeight() +getWeightUnit()));
        settingsModel.setSwitchBtn(false);
        list.add(settingsModel);

        settingsModel =new SettingsModel();
        settingsModel.setId(2);
        settingsModel.setIcon(String.valueOf(R.drawable.ic_water_grey600_24dp));
        settingsModel.setTitle(getString(R.string.tvAmountOfWater));
        // %.0f rounds the float target to whole units, so the default 1000 shows as 1000 followed
        // by the localized unit label from returnWaterUnit.
        settingsModel.setSubTitle(String.format("%.0f %s",getAmountWater(),returnWaterUnit()));
        settingsModel.setSwitchBtn(false);
        list.add(settingsModel);

        settingsModel =new SettingsModel();
        settingsModel.setId(3);
        // Row 3 is the only row with a switch; its icon and its on/off subtitle both follow the
        // stored reminder status.
        settingsModel.setIcon(String.valueOf(getReminderStatus()?R.drawable.ic_bell_grey600_24dp:R.drawable.ic_bell_off_grey600_24dp));
        settingsModel.setTitle(getString(R.string.tvNotifications));
        settingsModel.setSubTitle(String.valueOf(getString(getReminderStatus()?R.string.on:R.string.off)));
        settingsModel.setSwitchBtn(true);
        list.add(settingsModel);

        settingsModel =new SettingsModel();
        settingsModel.setId(4);
        settingsModel.setIcon(String.valueOf(R.drawable.ic_weather_sunny_grey600_24dp));
        settingsModel.setTitle(getString(R.string.tvTimeToWakeup));
        settingsModel.setSubTitle(controller.getFormatedTime(getHour(),getMin()));
        settingsModel.setSwitchBtn(false);
        list.add(settingsModel);

        settingsModel =new SettingsModel();
        settingsModel.setId(5);
        settingsModel.setIcon(String.valueOf(R.drawable.ic_weather_night_grey600_24dp));
        settingsModel.setTitle(getString(R.string.tvTimeToSleep));
        settingsModel.setSubTitle(controller.getFormatedTime(getShour(),getSmin()));
        settingsModel.setSwitchBtn(false);
        list.add(settingsModel);

        settingsModel =new SettingsModel();
        settingsModel.setId(6);
        settingsModel.setIcon(String.valueOf(R.drawable.ic_timer_grey600_24dp));
        settingsModel.setTitle(getString(R.string.tvTimeRepeat));
        // Reads the separate PeriodH and PeriodM keys, which default to 0 h and 60 min, rather
        // than the Period key.
        settingsModel.setSubTitle(controller.getFormatRepeat(getPeriodH(),getPeriodM()));
        settingsModel.setSwitchBtn(false);
        list.add(settingsModel);

        settingsModel =new SettingsModel();
        settingsModel.setId(7);
        settingsModel.setIcon(String.valueOf(R.drawable.ic_music_grey600_24dp));
        settingsModel.setTitle(getString(R.string.tvNotificationSound));
        // When no ringtone is stored, the getter returns null and the row shows the default label;
        // otherwise the stored JSON is parsed a second time to read the name.
        settingsModel.setSubTitle(getSelectedSound()==null?getString(R.string.defaultt):getSelectedSound().getName());
        settingsModel.setSwitchBtn(false);
        list.add(settingsModel);

        settingsModel =new SettingsModel();
        settingsModel.setId(8);
        settingsModel.setIcon(String.valueOf(R.drawable.ic_information_outline_grey600_24dp));
        settingsModel.setTitle(getString(R.string.tvAbout));
        settingsModel.setSubTitle(getString(R.string.app_name));
        settingsModel.setSwitchBtn(false);
        list.add(settingsModel);

        return list;
    }

    /**
     * Inserts six starter containers of 100 to 600 ml, each paired with an oz figure, in ascending
     * order through a new Controller bound to fragmentActivity, which also replaces the controller
     * field. Nothing here checks what is already stored, so a second call inserts the set again;
     * getFirstInsertCon and setFirstInsertCon keep a flag that callers can use for this.
     */
    public void InsertContainer(FragmentActivity fragmentActivity) {
        controller=new Controller(fragmentActivity);
        containerModel=new ContainerModel();
        containerModel.setIcon(String.valueOf(R.mipmap.ic_container12));
        containerModel.setMl(100);
        containerModel.setOz(3);
        controller.InsertContainer(containerModel);

        containerModel=new ContainerModel();
        containerModel.setIcon(String.valueOf(R.mipmap.ic_container4));
        containerModel.setMl(150);
        containerModel.setOz(5);
        controller.InsertContainer(containerModel);

        containerModel=new ContainerModel();
        containerModel.setIcon(String.valueOf(R.mipmap.ic_container2));
        containerModel.setMl(200);
        containerModel.setOz(7);
        controller.InsertContainer(containerModel);

        containerModel=new ContainerModel();
        containerModel.setIcon(String.valueOf(R.mipmap.ic_container5));
        containerModel.setMl(300);
        containerModel.setOz(10);
        controller.InsertContainer(containerModel);

        containerModel=new ContainerModel();
        containerModel.setIcon(String.valueOf(R.mipmap.ic_container8));
        containerModel.setMl(500);
        containerModel.setOz(17);
        controller.InsertContainer(containerModel);

        containerModel=new ContainerModel();
        containerModel.setIcon(String.valueOf(R.mipmap.ic_container6));
        containerModel.setMl(600);
        containerModel.setOz(20);
        controller.InsertContainer(containerModel);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that code run during the rest of startup can reach this instance through
        // getInstance.
        mInstance = this;
        // The preferences and editor must exist before any getter or setter below is called, which
        // holds once onCreate has returned.
        pref = getApplicationContext().getSharedPreferences(APP_SHARED_PREFS, MODE_PRIVATE);
        editor = pref.edit();
        controller=new Controller(this);
        // A push-setup failure is logged and swallowed so that app start continues. e.getMessage()
        // may be null, which Log.d does not accept, so it goes through String.valueOf.
        try {
            OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
            OneSignal.initWithContext(this);
            OneSignal.setAppId(ONESIGNAL_APP_ID);
        }catch (Exception e){
            Log.d("OneSignalError",String.valueOf(e.getMessage()));
        }
        // The completion listener is empty, so app start does not wait for ad SDK initialization.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {

            }
        });

        // Built last; its constructor registers activity and process lifecycle callbacks on this
        // Application.
        appOpenManager=new AppOpenManager(this);
    }

    public void setFirstInsertCon(boolean value){
        editor.putBoolean(Constants.SPKeys.FirstInsert.toString(),value);
        editor.commit();
    }

    /**
     * Reads false until setFirstInsertCon stores a value.
     */
    public boolean getFirstInsertCon(){
        return  pref.getBoolean(Constants.SPKeys.FirstInsert.toString(),false);
    }

    public String getWaterUnit(){
        // The default is the plain enum toString "ml", the form every caller compares against.
        return pref.getString(Constants.ParameterType.WaterUnit.toString(), Constants.WaterUnit.ml.toString());
    }
    public void setWaterUnit(String waterUnit){
        editor.putString(Constants.ParameterType.WaterUnit.toString(), waterUnit);
        editor.commit();
    }

    /**
     * 0 means no weight has been stored yet.
     */
    public int getWeight(){
        return pref.getInt(Constants.ParameterType.Weight.toString(), 0);
    }
    public void setWeight(int weight){
        editor.putInt(Constants.ParameterType.Weight.toString(), weight);
        editor.commit();
    }

    public void setWeightUnit(String weightUnit){
        editor.putString(Constants.ParameterType.WeightUnit.toString(), weightUnit);
        editor.commit();
    }

    /**
     * Defaults to the kg enum string when no unit is stored.
     */
    public String getWeightUnit(){
        return pref.getString(Constants.ParameterType.WeightUnit.toString(), Constants.WeightUnit.kg.toString());
    }

    public void setGender(String gender){
        editor.putString(Constants.ParameterType.Gender.toString(), gender);
        editor.commit();
    }

    public String getGender(){
        // A missing gender reads as Female.
        return pref.getString(Constants.ParameterType.Gender.toString(), Constants.Gender.Female.toString());
    }

    public void setAmountWater(float amountwater){
        editor.putFloat(Constants.ParameterType.AmountWater.toString(), amountwater);
        editor.commit();
    }

    /**
     * Daily target in the currently stored water unit; 1000 when never set.
     */
    public float getAmountWater(){
        return pref.getFloat(Constants.ParameterType.AmountWater.toString(), 1000);
    }

    public void setReminderStatus(boolean status){
        editor.putBoolean(Constants.SPKeys.ReminderStatus.toString(), status);
        editor.commit();
    }

    public boolean getReminderStatus(){
        return pref.getBoolean(Constants.SPKeys.ReminderStatus.toString(), false);
    }

    public void setReminderStatusSilent(boolean status){
        editor.putBoolean(Constants.SPKeys.ReminderStatusSilent.toString(), status);
        editor.commit();
    }

    public boolean getReminderStatusSilent(){
        return pref.getBoolean(Constants.SPKeys.ReminderStatusSilent.toString(), false);
    }

    public void setHour(int hour){
        editor.putInt(Constants.SPKeys.Hour.toString(), hour);
        editor.commit();
    }

    /**
     * Wake time defaults to 9:00 (getHour, getMin) and sleep time to 23:00 (getShour, getSmin);
     * GetSettingList formats these pairs through Controller.
     */
    public int getHour(){
        return pref.getInt(Constants.SPKeys.Hour.toString(), 9);
    }

    public void setMin(int min){
        editor.putInt(Constants.SPKeys.Min.toString(), min);
        editor.commit();
    }

    public int getMin(){
        // The literal 00 is octal zero, which equals 0.
        return pref.getInt(Constants.SPKeys.Min.toString(), 00);
    }

    public void setShour(int sHour){
        editor.putInt(Constants.SPKeys.SHour.toString(), sHour);
        editor.commit();
    }

    public int getShour(){
        return pref.getInt(Constants.SPKeys.SHour.toString(), 23);
    }

    public void setSmin(int sMin){
        editor.putInt(Constants.SPKeys.SMin.toString(), sMin);
        editor.commit();
    }

    public int getSmin(){
        return pref.getInt(Constants.SPKeys.SMin.toString(), 00);
    }

    public void setPeriod(int period){
        editor.putInt(Constants.SPKeys.Period.toString(), period);
        editor.commit();
    }

    public int getPeriod(){
        // Defaults to 60 and is stored apart from the PeriodH and PeriodM pair.
        return pref.getInt(Constants.SPKeys.Period.toString(), 60);
    }

    /**
     * Copies the list into a HashSet, so duplicate day strings collapse into one and list order is
     * not kept.
     */
    public void setDays(ArrayList<String> daylist){
        Set<String> days= new HashSet<>();
        days.addAll(daylist);
        editor.putStringSet(Constants.SPKeys.DayList.toString(), days);
        editor.commit();
    }

    public Set<String> getDays(){
        // Returns null rather than an empty set when no days were ever saved, so callers must
        // check for null.
        return pref.getStringSet(Constants.SPKeys.DayList.toString(), null);
    }

    public void setPeriodH(int h){
        editor.putInt(Constants.SPKeys.PeriodH.toString(), h);
        editor.commit();
    }

    public int getPeriodH(){
        return pref.getInt(Constants.SPKeys.PeriodH.toString(), 0);
    }

    public void setPeriodM(int m){
        editor.putInt(Constants.SPKeys.PeriodM.toString(), m);
        editor.commit();
    }

    public int getPeriodM(){
        return pref.getInt(Constants.SPKeys.PeriodM.toString(), 60);
    }

    /**
     * Serializes the whole model to JSON under the ContainerModel key; getSelectedContainer parses
     * it back into a new object.
     */
    public void setSelectedContainer(ContainerModel containerModel){
        String con=gson.toJson(containerModel);
        editor.putString(Constants.SPKeys.ContainerModel.toString(), con);
        editor.commit();
    }

    public ContainerModel getSelectedContainer(){
        // A missing key gives null here, and Gson turns a null string into a null model, so
        // callers get null until a container has been selected.
        String con = pref.getString(Constants.SPKeys.ContainerModel.toString(), null);
        return gson.fromJson(con,ContainerModel.class);
    }

    /**
     * Uses the same JSON scheme as the selected container but under its own NewContainerModel key,
     * so the two selections are stored separately.
     */
    public void setNewSelectedContainer(ContainerModel containerModel){
        String con=gson.toJson(containerModel);
        editor.putString(Constants.SPKeys.NewContainerModel.toString(), con);
        editor.commit();
    }

    public ContainerModel getNewSelectedContainer(){
        String con = pref.getString(Constants.SPKeys.NewContainerModel.toString(), null);
        return gson.fromJson(con,ContainerModel.class);
    }

    public void setSecondRe(boolean sec){
        // The methods named SecondRe read and write the FirstReminder key.
        editor.putBoolean(Constants.SPKeys.FirstReminder.toString(), sec);
        editor.commit();
    }

    public boolean getSecondRe(){
        return pref.getBoolean(Constants.SPKeys.FirstReminder.toString(), false);
    }

    public void setSelectedSound(RingtoneModel ringtoneModel){
        String con=gson.toJson(ringtoneModel);
        editor.putString(Constants.SPKeys.RingtoneModel.toString(), con);
        editor.commit();
    }

    public RingtoneModel getSelectedSound(){
        String con = pref.getString(Constants.SPKeys.RingtoneModel.toString(), null);
        return gson.fromJson(con,RingtoneModel.class);
    }

    /**
     * Stores the counter as given and logs it; nothing here increments it, so callers pass the new
     * count.
     */
    public void setAds(int adView){
        Log.d("Ads Count : ",String.valueOf(adView));
        editor.putInt(Constants.SPKeys.AdViewCounter.toString(), adView);
        editor.commit();
    }

    public int getAds(){
        return pref.getInt(Constants.SPKeys.AdViewCounter.toString(), 0);
    }

    public void setOpenChooseContainer(boolean condition){
        editor.putBoolean(Constants.SPKeys.ChooseeContainer.toString(), condition);
        editor.commit();
    }

    public boolean getOpenChooseContainer(){
        // Defaults to true, so the container chooser opens until something sets this to false.
        return pref.getBoolean(Constants.SPKeys.ChooseeContainer.toString(), true);
    }

    public void setSplashScreen(boolean condition){
        editor.putBoolean(Constants.SPKeys.SplashScreen.toString(), condition);
        editor.commit();
    }

    public boolean getSplashScreen(){
        return pref.getBoolean(Constants.SPKeys.SplashScreen.toString(), false);
    }

    public String returnWaterUnit(){
        // Any stored unit other than the ml enum string gives the fl oz label.
        return getWaterUnit().equals(Constants.WaterUnit.ml.toString())?getResources().getString(R.string.ml):getResources().getString(R.string.floz);
    }

    public void setTargetAlert(boolean status){
        editor.putBoolean(Constants.SPKeys.TargetAlert.toString(), status);
        editor.commit();
    }

    public boolean getTargetAlert(){
        // The target alert stays on until it is turned off.
        return pref.getBoolean(Constants.SPKeys.TargetAlert.toString(), true);
    }

    /**
     * Clears every key in the file in one commit; afterwards each getter returns its default,
     * including the first-insert flag.
     */
    public void reset(){
        editor.clear();
        editor.commit();
    }
}
