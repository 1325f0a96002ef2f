/*
 * Fourth wizard step: derives a suggested daily water amount from the stored weight and the chosen
 * weight and water units, then stores and shows it. The user can overwrite it before moving on to
 * ReminderActivity. The amount goes to AppController once on creation and again on Next if the
 * field holds text.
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

public class AmountWaterActivity extends BaseActivity {

    public Controller controller;
    public AppController appController;
    public EditText etAmountWater;
    public float amountDailyWater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fourth_steps);
        getSupportActionBar().setElevation(0);
        controller = new Controller(AmountWaterActivity.this);
        // Must be set before setHeader, which reads the shared static step index to colour steps
        // one to four and to wire the back button.
        currentActivity = Constants.Activities.FourthStepsActivity.ordinal();
        appController = AppController.getInstance();
        setHeader(AmountWaterActivity.this);
        etAmountWater = findViewById(R.id.etAmountWater);

        // The amount is the weight times a per-unit factor: 70 kg gives 70 × 35 = 2450 ml, and 150
        // lb gives 150 × 15.88 = 2382 ml. If no unit string matches, the amount stays 0.
        if (appController.getWaterUnit().equals(Constants.WaterUnit.ml.toString())) {
            etAmountWater.setHint(getString(R.string.in) + " " + getString(R.string.ml));
            if (appController.getWeightUnit().equals(Constants.WeightUnit.kg.toString())) {
                amountDailyWater = Float.parseFloat(String.valueOf(appController.getWeight() * 35));
            } else if (appController.getWeightUnit().equals(Constants.WeightUnit.lb.toString())) {
                amountDailyWater = Float.parseFloat(String.valueOf(appController.getWeight() * 15.88));
            }
        }

        if (appController.getWaterUnit().equals(Constants.WaterUnit.oz.toString())) {
            etAmountWater.setHint(getString(R.string.in) + " " + getString(R.string.floz));
            if (appController.getWeightUnit().equals(Constants.WeightUnit.kg.toString())) {
                amountDailyWater = Float.parseFloat(String.valueOf(appController.getWeight() * 1.18));
            } else if (appController.getWeightUnit().equals(Constants.WeightUnit.lb.toString())) {
                amountDailyWater = Float.parseFloat(String.valueOf(appController.getWeight() * 0.54));
            }
        }

        // The cast truncates while the text rounds: 70 kg in oz gives 82.6, which is stored as 82
        // but shown as 83.
        appController.setAmountWater((int) amountDailyWater);
        etAmountWater.setText(String.format("%.0f", amountDailyWater));

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An edited amount replaces the computed one; an empty field keeps it.
                if (etAmountWater.getText().length() > 0) {
                    appController.setAmountWater(Float.parseFloat(etAmountWater.getText().toString()));
                }
                startActivity(new Intent(AmountWaterActivity.this, ReminderActivity.class));
            }
        });
    }
}
