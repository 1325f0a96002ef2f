/*
 * Fills the about screen. Once the layout is set, the app-name and version text views are looked
 * up and filled; the version comes from the version string with the inherited appVersion value.
 */
package com.lantator.waterreminder.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lantator.waterreminder.R;

/**
 * Shows the app's name and version. Opened from the settings list; Back returns to it.
 */
public class AboutActivity extends BaseActivity {

    public TextView tvAboutAppName;
    public TextView tvAboutVersion;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        // findViewById only finds these views after setContentView, so the lookups must follow it.
        tvAboutAppName = findViewById(R.id.tvAboutAppName);
        tvAboutVersion = findViewById(R.id.tvAboutVersion);
        tvAboutAppName.setText(getString(R.string.app_name));
        tvAboutVersion.setText(getString(R.string.version, appVersion));
    }
}
