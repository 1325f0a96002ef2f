package com.lantator.waterreminder.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lantator.waterreminder.R;

/**
 * Tells how to put the line and round widgets on the home screen. Opened from the settings list;
 * Back returns to it.
 */
public class WidgetsActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widgets);
    }
}
