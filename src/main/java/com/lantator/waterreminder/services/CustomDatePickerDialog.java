/*
 * Shows a themed date picker opened on today's date as soon as the object is built, and passes the
 * chosen date, with a one-based month, to an optional listener.
 */
package com.lantator.waterreminder.services;

import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.widget.DatePicker;

import androidx.fragment.app.FragmentActivity;

import com.lantator.waterreminder.R;

import java.util.Calendar;

public class CustomDatePickerDialog extends DialogFragment {

    private CallbackListener callbackListener;
    public interface CallbackListener {
        void onCallbackListener(int year, int month, int day);
    }

    public void setCallbackListener(CallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    /**
     * The picker appears during construction, so setCallbackListener must be called right after
     * new; with no listener set, the choice is dropped.
     */
    public CustomDatePickerDialog(FragmentActivity activity) {

        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(activity, R.style.DialogTheme,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // DatePicker months run from 0 to 11; adding one turns March from 2 into 3
                        // for the listener.
                        month+=1;

                        if (callbackListener!=null){
                            callbackListener.onCallbackListener(year,month,day);
                        }
                    }
                }, year, month, day);

        // Only the button labels change; the dialog stays its own click handler, so its usual
        // date-set handling still runs.
        datePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, activity.getString(R.string.choose), datePickerDialog);
        datePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, activity.getString(R.string.cancel), datePickerDialog);

        datePickerDialog.show();
    }
}
