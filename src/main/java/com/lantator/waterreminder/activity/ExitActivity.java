/*
 * Brief exit screen shown after the exit ad closes. It shows its layout and, each time it resumes,
 * starts a background thread that sleeps two seconds and then finishes the activity.
 */
package com.lantator.waterreminder.activity;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.lantator.waterreminder.R;

public class ExitActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        Log.d("ExitAd","onCreate :" + isCloseAd);
    }

    @Override
    protected void onResume() {
        Log.d("ExitAd","onResume :" + isCloseAd);
        // Finishing in finally means an interrupted sleep still closes the screen.
        Thread t = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    //Close the activity after 2 sec
                    finish();
                }
            }
        };
        t.start();
        super.onResume();
    }
}
