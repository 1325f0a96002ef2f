/*
 * Setup step that asks for the user's weight as a whole number, prefilling the field from
 * AppController and saving it there before moving on to AmountWaterActivity.
 */
package com.lantator.waterreminder.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lantator.waterreminder.AppController;
import com.lantator.waterreminder.R;
import com.lantator.waterreminder.model.Constants;
import com.lantator.waterreminder.services.Controller;

public class WeightActivity extends BaseActivity {

    AppController appController;
    Controller controller;
    EditText etWeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_steps);
        getSupportActionBar().setElevation(0);
        appController = AppController.getInstance();
        currentActivity = Constants.Activities.ThirdStepsActivity.ordinal();
        setHeader(this);
        controller = new Controller(this);
        etWeight = findViewById(R.id.etWeight);
        // A stored weight of 0 counts as unset, so instead of showing 0 the field shows a hint
        // made of the R.string.in text, a space and the current weight unit.
        if (appController.getWeight()!=0){
        etWeight.setText(String.valueOf(appController.getWeight()));} else {
            etWeight.setHint(getString(R.string.in) + " " + appController.getWeightUnit());
        }

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field keeps the user on this screen. The text is parsed as an int, so
                // the weight is stored without decimals, and the next step starts only after
                // saving.
                if (etWeight.getText().length() > 0){
                    appController.setWeight(Integer.parseInt(etWeight.getText().toString()));
                    startActivity(new Intent(WeightActivity.this, AmountWaterActivity.class));
                }
            }
        });
    }
}
