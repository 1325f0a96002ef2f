/*
 * Wraps the database helper and the shared app settings so screens can read and change drink
 * entries and containers, format times, and reschedule reminders. Most data methods pass straight
 * through to DbHelper. getData and getTotalDrinkWater add up stored amounts in whichever unit
 * AppController reports, ml or oz, and return an empty map or zero for any other unit.
 * showTimePickerDialog stores a picked wake or sleep time in AppController, then reschedules the
 * repeating reminder through NotificationScheduler.
 */
package com.lantator.waterreminder.services;

import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Build;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;

import com.lantator.waterreminder.AppController;
import com.lantator.waterreminder.R;
import com.lantator.waterreminder.common.CommonController;
import com.lantator.waterreminder.db.DbHelper;
import com.lantator.waterreminder.model.Constants;
import com.lantator.waterreminder.model.ContainerModel;
import com.lantator.waterreminder.model.DrinkWaterModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class Controller {

    public DbHelper dbHelper;
    /**
     * Used to build the time picker dialog and to read strings and the resource configuration.
     */
    public Context context;
    /**
     * Scratch slot reused by GetAllContainerList; after that call it refers to the last of the
     * twelve containers built there.
     */
    public ContainerModel containerModel;
    /**
     * Shared settings singleton; its water unit chooses which amount field is summed, and its
     * hour, minute and period drive the reminder schedule.
     */
    public AppController appController;
    public CommonController commonController;


    public Controller(Context context) {
        this.dbHelper = new DbHelper(context);
        this.context = context;
        this.appController = AppController.getInstance();
        this.commonController = new CommonController(context);

    }


    public boolean DeleteDrinkWaterItem(DrinkWaterModel drinkWaterModel) {
        return dbHelper.DeleteDrinkWaterItem(drinkWaterModel);
    }

    /**
     * Builds the fixed set of twelve containers, icons 1 to 12 in order, each holding only its
     * mipmap resource id as a decimal string; readers turn it back with Integer.parseInt, as the
     * widget does. The database is not touched.
     */
    public List<ContainerModel> GetAllContainerList() {
        List<ContainerModel> itemModels = new ArrayList<>();

        containerModel = new ContainerModel();
        containerModel.setIcon(String.valueOf(R.mipmap.ic_container1));
        itemModels.add(containerModel);

        containerModel = new ContainerModel();
        containerModel.setIcon(String.valueOf(R.mipmap.ic_container2));
        itemModels.add(containerModel);

        containerModel = new ContainerModel();
        containerModel.setIcon(String.valueOf(R.mipmap.ic_container3));
        itemModels.add(containerModel);

        containerModel = new ContainerModel();
        containerModel.setIcon(String.valueOf(R.mipmap.ic_container4));
        itemModels.add(containerModel);

        containerModel = new ContainerModel();
        containerModel.setIcon(String.valueOf(R.mipmap.ic_container5));
        itemModels.add(containerModel);

        containerModel = new ContainerModel();
        containerModel.setIcon(String.valueOf(R.mipmap.ic_container6));
        itemModels.add(containerModel);

        containerModel = new ContainerModel();
        containerModel.setIcon(String.valueOf(R.mipmap.ic_container7));
        itemModels.add(containerModel);

        containerModel = new ContainerModel();
        containerModel.setIcon(String.valueOf(R.mipmap.ic_container8));
        itemModels.add(containerModel);

        containerModel = new ContainerModel();
        containerModel.setIcon(String.valueOf(R.mipmap.ic_container9));
        itemModels.add(containerModel);

        containerModel = new ContainerModel();
        containerModel.setIcon(String.valueOf(R.mipmap.ic_container10));
        itemModels.add(containerModel);

        containerModel = new ContainerModel();
        containerModel.setIcon(String.valueOf(R.mipmap.ic_container11));
        itemModels.add(containerModel);

        containerModel = new ContainerModel();
        containerModel.setIcon(String.valueOf(R.mipmap.ic_container12));
        itemModels.add(containerModel);

        return itemModels;
    }

    public List<DrinkWaterModel> GetAllWaterModelList() {
        return dbHelper.GetAllWaterModelList();
    }


    public List<ContainerModel> GetContainerList() {
        return dbHelper.getContainerList();
    }


    public boolean InsertContainer(ContainerModel containerModel) {
        return dbHelper.InsertContainer(containerModel);
    }

    public boolean InsertDrinkWater(DrinkWaterModel drinkWaterModels) {
        return dbHelper.InsertDrinkWater(drinkWaterModels);
    }


    public boolean RemoveContainer(ContainerModel containerModel) {
        return dbHelper.RemoveContainer(containerModel);
    }


    public boolean UpdateContainer(ContainerModel containerModel) {
        return dbHelper.UpdateContainer(containerModel);
    }


    public boolean UpdateDrinkWaterItem(DrinkWaterModel drinkWaterModel) {
        return dbHelper.UpdateDrinkWater(drinkWaterModel);
    }


    /**
     * From API 24 the configuration holds a locale list whose first entry is the primary one;
     * older versions expose a single locale field.
     */
    public Locale getCurrentLocale() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.getResources().getConfiguration().getLocales().get(0);
        } else {
            return context.getResources().getConfiguration().locale;
        }

    }

    /**
     * Splits all stored entries into runs of equal date and maps the first entry of each run, its
     * header, to the run's entries, with the header also listed first among them. The header gets
     * the run's total through setTotalMl or setTotalOz, following the current unit. Each entry is
     * compared with the current header, so entries of one date must be adjacent in the list.
     * Example in ml: dates A, A, B with 200, 300, 250 give A a total of 500 with two entries, and
     * B a total of 250 with one.
     */
    public HashMap<DrinkWaterModel, List<DrinkWaterModel>> getData() {
        HashMap<DrinkWaterModel, List<DrinkWaterModel>> expandableListDetail = new HashMap<>();
        if (GetAllWaterModelList().size() > 0) {
            DrinkWaterModel drinkWaterModel = GetAllWaterModelList().get(0);
            List<DrinkWaterModel> drinkWaterModelList = new ArrayList<>();
            DrinkWaterModel itemWaterModel;

            float totalWater = 0;

            if (appController.getWaterUnit().equals(Constants.WaterUnit.ml.toString())) {
                for (int i = 0; i < GetAllWaterModelList().size(); i++) {
                    if (drinkWaterModel.getDate().equals(GetAllWaterModelList().get(i).getDate())) {
                        itemWaterModel = GetAllWaterModelList().get(i);

                        totalWater = totalWater + itemWaterModel.getAmountMl();

                        drinkWaterModelList.add(itemWaterModel);
                    } else {
                        drinkWaterModel.setTotalMl(totalWater);
                        expandableListDetail.put(drinkWaterModel, drinkWaterModelList);
                        drinkWaterModel = GetAllWaterModelList().get(i);
                        drinkWaterModelList = new ArrayList<>();
                        itemWaterModel = GetAllWaterModelList().get(i);
                        totalWater = itemWaterModel.getAmountMl();
                        drinkWaterModelList.add(itemWaterModel);

                    }


                    // The last entry flushes the open run, because no later date change would.
                    // When that entry has just started a new run, it ends up as a one-entry group.
                    if (i == GetAllWaterModelList().size() - 1) {
                        drinkWaterModel.setTotalMl(totalWater);
                        expandableListDetail.put(drinkWaterModel, drinkWaterModelList);
                    }
                }
            } else if (appController.getWaterUnit().equals(Constants.WaterUnit.oz.toString())) {
                for (int i = 0; i < GetAllWaterModelList().size(); i++) {
                    if (drinkWaterModel.getDate().equals(GetAllWaterModelList().get(i).getDate())) {
                        itemWaterModel = GetAllWaterModelList().get(i);

                        totalWater = totalWater + itemWaterModel.getAmountOz();

                        drinkWaterModelList.add(itemWaterModel);
                    } else {
                        drinkWaterModel.setTotalOz(totalWater);
                        expandableListDetail.put(drinkWaterModel, drinkWaterModelList);
                        drinkWaterModel = GetAllWaterModelList().get(i);
                        drinkWaterModelList = new ArrayList<>();
                        itemWaterModel = GetAllWaterModelList().get(i);
                        totalWater = itemWaterModel.getAmountOz();
                        drinkWaterModelList.add(itemWaterModel);

                    }


                    if (i == GetAllWaterModelList().size() - 1) {
                        drinkWaterModel.setTotalOz(totalWater);
                        expandableListDetail.put(drinkWaterModel, drinkWaterModelList);
                    }
                }
            }
        }

        return expandableListDetail;
    }

    public List<DrinkWaterModel> getDrinkWaterModelListByDate(String date) {
        return dbHelper.getDrinkWaterModelListByDate(date);
    }

    public List<DrinkWaterModel> getDrinkWaterModelListByDateRange(String startDate, String endDate) {
        return dbHelper.getDrinkWaterModelListByDateRange(startDate, endDate);
    }


    public String getFormatRepeat(int hour, int min) {
        return hour + context.getString(R.string.hour) + " : " + min + context.getString(R.string.minute);
    }


    /**
     * Turns 24-hour values into 12-hour text with an AM or PM marker in the device locale. For
     * example, 14 and 5 build "14:5", which HH:mm parses as 14:05, and hh:mm a prints that as
     * 02:05 PM in an English locale. If parsing fails, the exception is printed and an empty
     * string is returned.
     */
    public String getFormatedTime(int hour, int min) {
        String time = hour + ":" + min;
        String convertedTime = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", getCurrentLocale());
            Date date = sdf.parse(time);
            sdf.applyPattern("hh:mm a");
            convertedTime = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertedTime;
    }


    /**
     * Sums today's entries, chosen by CommonController's current date string. Returns 0 when there
     * are no entries or the unit is neither ml nor oz.
     */
    public float getTotalDrinkWater() {
        float totalAmount = 0;
        List<DrinkWaterModel> drinkWaterModelList = getDrinkWaterModelListByDate(commonController.getNowDateFormat());

        if (appController.getWaterUnit().equals(Constants.WaterUnit.ml.toString())) {
            for (int i = 0; i < drinkWaterModelList.size(); i++) {
                totalAmount += drinkWaterModelList.get(i).getAmountMl();
            }
        } else if (appController.getWaterUnit().equals(Constants.WaterUnit.oz.toString())) {
            for (int i = 0; i < drinkWaterModelList.size(); i++) {
                totalAmount += drinkWaterModelList.get(i).getAmountOz();
            }
        }

        return totalAmount;
    }


    /**
     * Pads each part to two digits: 9 and 5 give "09:05", while 14 and 30 give "14:30" unchanged.
     */
    public String returnTimeFormat(int hour, int min) {
        return (hour < 10 ? "0" + hour : hour) + ":" + (min < 10 ? "0" + min : min);
    }


    /**
     * Opens a 12-hour picker starting at hour and min. On confirm it updates tv when one is given
     * and calls setSecondRe(false). It then saves the pick as the sleep time (Shour, Smin) or the
     * wake time (hour, min), and reschedules the alarm from the stored wake time and period, with
     * activity as the alarm's context.
     */
    public void showTimePickerDialog(final AppCompatActivity activity,int hour,int min,
                                     final TextView tv, final boolean sleepTime) {


        TimePickerDialog timePickerDialog = new TimePickerDialog(context, R.style.DialogTheme,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        if (tv != null)
                            tv.setText(getFormatedTime(hour, minute));

                        appController.setSecondRe(false);

                        if (sleepTime){
                            appController.setShour(hour);
                            appController.setSmin(minute);

                            // Reminders start from the wake time, whichever time was picked.
                            NotificationScheduler.setReminder(activity, AlarmReceiver.class, appController.getHour(),
                                    appController.getMin(), appController.getPeriod());
                        }else {
                            // The wake time is saved before scheduling, so the reminder below
                            // already uses the newly picked values.
                            appController.setHour(hour);
                            appController.setMin(minute);

                            NotificationScheduler.setReminder(activity, AlarmReceiver.class, appController.getHour(),
                                    appController.getMin(), appController.getPeriod());

                        }

                    }
                }, hour, min, false);
        timePickerDialog.show();

    }

}
