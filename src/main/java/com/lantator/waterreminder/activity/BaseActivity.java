/*
 * Common base for the setup wizard screens and the main screen. onCreate fetches the AppController
 * singleton and reads the installed version name. Subclasses then call setContentView, set the
 * static currentActivity step index and call setHeader, which binds the shared header views and
 * colours every step indicator up to the current one. ShowAds places a banner on each call and a
 * full-screen ad on every fifth call, counted through AppController.
 */
package com.lantator.waterreminder.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lantator.waterreminder.AppController;
import com.lantator.waterreminder.R;
import com.lantator.waterreminder.ads.AdBanner;
import com.lantator.waterreminder.ads.AdFull;
import com.lantator.waterreminder.model.Constants;
import com.lantator.waterreminder.services.Controller;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Static, so the package info read by the most recent onCreate is visible to every instance.
     */
    public static PackageInfo pInfo = null;
    public String appVersion;
    String TAG = "RemindWater";
    protected AppController appController;
    protected Boolean isCloseAd = false;
    protected LinearLayout ll1;
    protected LinearLayout ll2;
    protected LinearLayout ll3;
    protected LinearLayout ll4;
    protected TextView tv1;
    protected TextView tv2;
    protected TextView tv3;
    protected TextView tv4;
    protected TextView tv5;
    protected Button btnNext;
    protected Button btnBack;
    protected int hour, min;
    private Controller controller;
    /**
     * Static and shared by all screens: each wizard step overwrites it before calling setHeader,
     * which compares it with Constants.Activities ordinals.
     */
    protected static int currentActivity;
    protected final BaseActivity mBaseActivity = this;

    /**
     * The counter lives in AppController, so it spans screens. Starting from 0, calls one to four
     * raise it to 4; the fifth raises it to 5, resets it to 0 and builds an AdFull.
     */
    public void ShowAds (AppCompatActivity baseActivity, LinearLayout linearLayout){
        new AdBanner(baseActivity, linearLayout);
        appController.setAds(appController.getAds()+1);
        if(appController.getAds()>=5){
            appController.setAds(0);
            new AdFull(baseActivity);
        }
    }

    /**
     * Posts to the UI thread so callers on any thread can show the toast.
     */
    public final void ShowMessageToast(final String msg) {
        mBaseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mBaseActivity, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Every lookup depends on the layout set by setContentView, so this must run after it; an id
     * missing from the current layout leaves its field null.
     */
    public void initialization() {
        btnNext = findViewById(R.id.btn_next);
        btnBack = findViewById(R.id.btn_back);
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        tv4 = findViewById(R.id.tv4);
        tv5 = findViewById(R.id.tv5);
        ll1 = findViewById(R.id.ll1);
        ll2 = findViewById(R.id.ll2);
        ll3 = findViewById(R.id.ll3);
        ll4 = findViewById(R.id.ll4);


    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appController = AppController.getInstance();
        controller = new Controller(mBaseActivity);
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            appVersion = pInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Back finishes the given activity, returning to the previous wizard step on the stack.
     */
    public void setBtnBack (final AppCompatActivity baseActivity) {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               baseActivity.finish();
            }
        });
    }

    /**
     * Each step block repeats the lower steps, so the third step colours tv1 to tv3 and the
     * connectors ll1 and ll2. The first step gets no back handler.
     */
    public void setHeader (final AppCompatActivity baseActivity) {
        initialization();

        if (currentActivity == Constants.Activities.FirstStepsActivity.ordinal()) {
            setTv1();
        }

        if (currentActivity == Constants.Activities.SecondStepsActivity.ordinal()) {
            setTv1();
            setTv2();
        }

        if (currentActivity == Constants.Activities.ThirdStepsActivity.ordinal()) {
            setTv1();
            setTv2();
            setTv3();
        }

        if (currentActivity == Constants.Activities.FourthStepsActivity.ordinal()) {
            setTv1();
            setTv2();
            setTv3();
            setTv4();
        }

        if (currentActivity == Constants.Activities.FifthStepsActivity.ordinal()) {
            setTv1();
            setTv2();
            setTv3();
            setTv4();
            setTv5();
        }

        if (currentActivity != Constants.Activities.FirstStepsActivity.ordinal()) {
            setBtnBack(baseActivity);
        }
    }

    public void setTv1() {
        tv1.setBackgroundResource(R.drawable.shape_green);
        tv1.setTextColor(this.getResources().getColor(R.color.white));
    }

    /**
     * Besides the step badge, this colours the connector that leads into the step.
     */
    public void setTv2() {
        tv2.setBackgroundResource(R.drawable.shape_green);
        tv2.setTextColor(this.getResources().getColor(R.color.white));
        ll1.setBackgroundResource(R.color.green);


    }

    public void setTv3() {
        tv3.setBackgroundResource(R.drawable.shape_green);
        tv3.setTextColor(this.getResources().getColor(R.color.white));
        ll2.setBackgroundResource(R.color.green);
    }

    public void setTv4() {
        tv4.setBackgroundResource(R.drawable.shape_green);
        tv4.setTextColor(this.getResources().getColor(R.color.white));
        ll3.setBackgroundResource(R.color.green);
    }

    /**
     * The fifth step is the last one, so the next button is relabelled as finish.
     */
    public void setTv5() {
        tv5.setBackgroundResource(R.drawable.shape_green);
        tv5.setTextColor(this.getResources().getColor(R.color.white));
        ll4.setBackgroundResource(R.color.green);
        btnNext.setText(getString(R.string.finish));
    }
}
