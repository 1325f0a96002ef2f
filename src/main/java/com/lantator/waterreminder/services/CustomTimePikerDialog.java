/*
 * Shows a themed 12-hour time picker at the given hour and minute as soon as it is built, and
 * hands the picked hour (0 to 23) and minute to a listener.
 */
package com.lantator.waterreminder.services;

import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.widget.TimePicker;

import androidx.fragment.app.FragmentActivity;

import com.lantator.waterreminder.R;

public class CustomTimePikerDialog extends DialogFragment{

    private CallbackListener callbackListener;
    public interface CallbackListener{
        void onCallbackListener(int hour,int min);
    }

    public void setCallbackListener(CallbackListener callbackListener){
        this.callbackListener=callbackListener;
    }

    public CustomTimePikerDialog(FragmentActivity activity,int hour,int min) {


        TimePickerDialog timePickerDialog = new TimePickerDialog(activity, R.style.DialogTheme,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {

                        // The dialog is already showing when the constructor returns, so the
                        // listener must be set before the user confirms, or the pick is ignored.
                        if (callbackListener!=null){
                            callbackListener.onCallbackListener(hour,minute);
                        }

                    }
                }, hour, min, false);
        timePickerDialog.show();
    }
}
