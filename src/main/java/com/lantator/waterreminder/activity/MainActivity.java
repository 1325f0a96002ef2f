/*
 * Main screen after setup: a bottom navigation bar swaps the main, history, charts and settings
 * fragments into one frame, starting with the main fragment. The back key is consumed and handed
 * to an ExitAd built in onCreate. A receiver registered for the whole activity life listens for a
 * broadcast; when its isCloseAd extra is true, the task is replaced with ExitActivity.
 */
package com.lantator.waterreminder.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lantator.waterreminder.R;
import com.lantator.waterreminder.ads.AdFull;
import com.lantator.waterreminder.ads.ExitAd;
import com.lantator.waterreminder.fragment.BaseFragment;
import com.lantator.waterreminder.fragment.ChartsFragment;
import com.lantator.waterreminder.fragment.HistoricFragment;
import com.lantator.waterreminder.fragment.MainFragment;
import com.lantator.waterreminder.fragment.SettingsFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainActivity extends BaseActivity {

    public boolean doubleClickToExit = false;
    public ExitAd exitAd;
    private MyBroadcastReceiver receiver;
    /**
     * Hides the base-class field of the same name; the receiver writes this one.
     */
    Boolean isCloseAd = false;


    /**
     * Two presses within two seconds exit. The first press sets the flag and shows a hint, and a
     * delayed task clears the flag after 2000 ms. A second press inside that window runs the
     * normal back action and builds a full-screen ad.
     */
    public void onBackPressedToExit() {
        if (doubleClickToExit) {
            super.onBackPressed();
            new AdFull(this);
        } else {
            this.doubleClickToExit = true;
            ShowMessageToast(getString(R.string.click_double));

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleClickToExit = false;
                }
            }, 2000);
        }
    }


    //Set up bottom navigation and show the main fragment in the FrameLayout
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //Broadcast receiver that opens ExitActivity once the exit ad is closed
        receiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter(MyBroadcastReceiver.ACTION);
        // Registered here and unregistered in onDestroy, which ties the registration to the
        // activity's lifetime.
        registerReceiver(receiver, filter);

        //Run an initialization of exitAd
        exitAd = new ExitAd(MainActivity.this);
        exitAd.onAdLoaded();

        BottomNavigationView navView = findViewById(R.id.navigation);
        navView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                BaseFragment fragment;
                switch (item.getItemId()) {
                    case R.id.action_main:
                        fragment = MainFragment.newInstance();
                        break;
                    case R.id.action_historic:
                        fragment = HistoricFragment.newInstance();
                        break;
                    case R.id.action_charts:
                        fragment = ChartsFragment.newInstance();
                        break;
                    case R.id.action_settings:
                        fragment = SettingsFragment.newInstance();
                        break;
                    default:
                        fragment = null;
                }
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction transacion = fm.beginTransaction();
                // replace removes whichever fragment is in the frame, so only one tab's fragment
                // exists at a time.
                transacion.replace(R.id.frame_layout, fragment);
                transacion.commit();
                return true;
            }
        });

        // Shows the main fragment on creation, before any navigation item is chosen.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transacion = fm.beginTransaction();
        transacion.replace(R.id.frame_layout, MainFragment.newInstance());
        transacion.commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    public void setActionBarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    /**
     * Inner rather than static, so it can start ExitActivity from MainActivity.this and write the
     * activity's isCloseAd.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {

        public static final String ACTION = "com.example.ACTION_SOMETHING";

        @Override
        public void onReceive(Context context, Intent intent) {
            //extract our message from intent
            isCloseAd = intent.getBooleanExtra("isCloseAd", false);
            if (isCloseAd) {
                Intent intentExitAd = new Intent(MainActivity.this, ExitActivity.class);
                // NEW_TASK with CLEAR_TASK finishes every activity in the task, this one included,
                // leaving ExitActivity alone until it closes itself.
                intentExitAd.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intentExitAd);
            }
        }
    }

    /**
     * Back is always consumed here and passed to the exit ad, so the key does not go through
     * onBackPressedToExit. Other keys return false without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitAd.onAdShow();
            return true;
        }
        return false;
    }
}
