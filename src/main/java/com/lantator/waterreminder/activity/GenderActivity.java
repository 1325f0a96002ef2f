/*
 * First wizard step: tapping the male or female image stores that gender in AppController and
 * opens ChooseUnitActivity.
 */
package com.lantator.waterreminder.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lantator.waterreminder.AppController;
import com.lantator.waterreminder.R;
import com.lantator.waterreminder.model.Constants;

public class GenderActivity extends BaseActivity {

    public AppController appController;
    public ImageView ivMale;
    public ImageView ivFemale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_steps);
        getSupportActionBar().setElevation(0);

        // As this is the first step, setHeader colours only tv1 and gives the back button no
        // handler.
        currentActivity = Constants.Activities.FirstStepsActivity.ordinal();
        setHeader(GenderActivity.this);

        // Fetched after setHeader, which only touches views, so the order here has no effect.
        appController = AppController.getInstance();
        ivMale = findViewById(R.id.ivMale);
        ivFemale = findViewById(R.id.ivFemale);

        ivMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gender is stored as the enum's string form. There is no separate confirm button,
                // so the tap both saves and advances.
                appController.setGender(Constants.Gender.Male.toString());
                startActivity(new Intent(GenderActivity.this, ChooseUnitActivity.class));
            }
        });

        ivFemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appController.setGender(Constants.Gender.Female.toString());
                startActivity(new Intent(GenderActivity.this, ChooseUnitActivity.class));
            }
        });
    }


}
