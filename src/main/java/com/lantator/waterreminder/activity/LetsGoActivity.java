/*
 * Intro screen that sets its title and message texts and, through LetsGo, starts the wizard at
 * GenderActivity.
 */
package com.lantator.waterreminder.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lantator.waterreminder.R;

public class LetsGoActivity extends AppCompatActivity {

    TextView tvMessage;
    TextView tvTitle;

    /**
     * Takes a View so it fits a layout onClick attribute. The flags clear the task, so pressing
     * back from the wizard does not return here; the transition slides the new screen in from the
     * right.
     */
    public void LetsGo(View view) {
        Intent intent = new Intent(this, GenderActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letsgo);

        tvMessage = findViewById(R.id.tvLetsGoMessage);
        tvTitle = findViewById(R.id.tvLetsGoTitle);
        tvTitle.setText(getString(R.string.tvLetsGoTitle));
        tvMessage.setText(getString(R.string.tvLetsGoMessage));
    }
}
