/*
 * Second wizard step: shows the stored weight and water units as checked radio buttons. Each new
 * choice is written straight to AppController, so later steps, such as the amount calculation,
 * read the updated unit strings. Next opens WeightActivity without further checks.
 */
package com.lantator.waterreminder.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import com.lantator.waterreminder.AppController;
import com.lantator.waterreminder.R;
import com.lantator.waterreminder.model.Constants;
import com.lantator.waterreminder.services.Controller;

public class ChooseUnitActivity extends BaseActivity {

    public Controller controller;
    public AppController appController;
    public RadioButton radioKg;
    public RadioButton radioLb;
    public RadioButton radioMl;
    public RadioButton radioFl;
    private RadioGroup radioWater;
    private RadioGroup radioWeight;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_steps);

        getSupportActionBar().setElevation(0);
        // Set before setHeader so the header colours steps one and two and wires the back button.
        currentActivity = Constants.Activities.SecondStepsActivity.ordinal();
        setHeader(ChooseUnitActivity.this);
        controller = new Controller(ChooseUnitActivity.this);
        // These fields hide the base-class fields of the same names; both are filled from
        // AppController.getInstance().
        appController = AppController.getInstance();
        radioWater = findViewById(R.id.radioWater);
        radioWeight = findViewById(R.id.radioWeight);
        radioKg = findViewById(R.id.radioKg);
        radioLb = findViewById(R.id.radioLb);
        radioMl = findViewById(R.id.radioMl);
        radioFl = findViewById(R.id.radioFl);

        // Preselecting before the listeners are attached keeps these setChecked calls from writing
        // the units back. A stored value that matches neither unit leaves both buttons unchecked.
        if (appController.getWeightUnit().equals(Constants.WeightUnit.kg.toString())) {
            radioKg.setChecked(true);
        } else if (appController.getWeightUnit().equals(Constants.WeightUnit.lb.toString())) {
            radioLb.setChecked(true);
        }

        if (appController.getWaterUnit().equals(Constants.WaterUnit.ml.toString())) {
            radioMl.setChecked(true);
        } else if (appController.getWaterUnit().equals(Constants.WaterUnit.oz.toString())) {
            radioFl.setChecked(true);
        }

        //waterRadioGroup listner
        radioWater.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rg, int checkedId) {
                // Only the two known ids update the unit. The stored strings come from enum
                // toString, so they match the comparisons made here and in AmountWaterActivity.
                if (checkedId == R.id.radioMl) {
                    appController.setWaterUnit(Constants.WaterUnit.ml.toString());
                } else if (checkedId == R.id.radioFl) {
                    appController.setWaterUnit(Constants.WaterUnit.oz.toString());
                }
            }
        });

        //weightRadioGroup listner
        radioWeight.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rg, int checkedId) {
                // Same pattern for weight. AmountWaterActivity picks its factor from this string,
                // so changing the stored form would change which factor it uses.
                if (checkedId == R.id.radioKg) {
                    appController.setWeightUnit(Constants.WeightUnit.kg.toString());
                } else if (checkedId == R.id.radioLb) {
                    appController.setWeightUnit(Constants.WeightUnit.lb.toString());
                }
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ChooseUnitActivity.this, WeightActivity.class));
            }
        });

    }

}
