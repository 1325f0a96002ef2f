/*
 * Groups the app's fixed vocabularies as nested enums: onboarding screens, parameter kinds, gender
 * and unit choices, preference keys, reminder time kinds, an error code and a widget action. Only
 * WaterUnit and Error carry data; the others rely on their constant names alone.
 */
package com.lantator.waterreminder.model;

import android.content.Context;

import com.lantator.waterreminder.R;

public class Constants {

    public enum Activities {
        FirstStepsActivity,
        SecondStepsActivity,
        ThirdStepsActivity,
        FourthStepsActivity,
        FifthStepsActivity,
    }

    public enum ParameterType {
        Gender,
        WeightUnit,
        WaterUnit,
        Weight,
        AmountWater
    }

    public enum Gender {
        Male,
        Female
    }

    public enum WeightUnit {
        kg,
        lb
    }

    /**
     * Each unit holds a string resource id, so toString(Context) gives the localized label, while
     * the enum's plain toString() still returns the constant name unchanged.
     */
    public enum WaterUnit {
        ml(R.string.ml),
        oz(R.string.floz);

        private int mResourceId;

        WaterUnit(int resouceId) {
            this.mResourceId = resouceId;
        }

        public String toString(Context context) {
            return context.getString(this.mResourceId);
        }
    }

    public enum SPKeys {
        Hour,
        Min,
        SHour,
        SMin,
        Period,
        FirstReminder,
        PeriodM,
        PeriodH,
        DayList,
        ReminderStatus,
        ReminderStatusSilent,
        ContainerModel,
        NewContainerModel,
        RingtoneModel,
        TargetAlert,
        FirstInsert,
        SplashScreen,
        AdViewCounter,
        ChooseeContainer
    }

    public enum ReminderTime {
        SleepTime,
        WakeupTime,
        NotificationRange
    }

    public enum Error {
        /**
         * NotFoundApp carries the integer 0, read back through getValue().
         */
        NotFoundApp(0);
        private final int value;

        Error(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum Widget {
        UpdateWidget
    }

}
