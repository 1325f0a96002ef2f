/*
 * Launch screen that shows the app version, waits about two seconds on a background thread, then
 * routes to MainActivity. It goes to LetsGoActivity instead while the splash flag is unset; the
 * flag is set by the last setup step in ReminderActivity.
 */
package com.lantator.waterreminder.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lantator.waterreminder.AppController;
import com.lantator.waterreminder.R;

public class SplashScreenActivity extends BaseActivity {
private AppController appController = AppController.getInstance();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        TextView tvAppVersion = findViewById(R.id.tvAppVersion);
        tvAppVersion.setText(appVersion);

        Thread splashScreenThread = new Thread(){
            @Override
            public void run() {

            // The wait runs off the main thread, so the splash layout is drawn and stays visible
            // during the 2000 ms.
            try {
                sleep(2000); }
            catch (InterruptedException e) {
                e.printStackTrace(); }
            finally {
               // Navigation sits in finally, so an interrupted sleep still leaves the splash
               // screen. Both branches clear the task, so pressing back never returns here.
               if (appController.getSplashScreen()){
                Intent i = new Intent(SplashScreenActivity.this, MainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            } else {
                Intent i = new Intent(SplashScreenActivity.this, LetsGoActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            }
            }
        }
        };
        splashScreenThread.start();
    }
}
