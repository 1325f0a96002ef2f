/*
 * Loads one app-open full-screen ad and shows it whenever the whole process returns to the
 * foreground. The constructor registers for activity lifecycle callbacks, which track the activity
 * last started or resumed, and for the process lifecycle, whose ON_START calls showAdIfAvailable
 * with that activity. A loaded ad is cached with its load time and counts as usable for four
 * hours. Showing it, failing to show it or finding none each leads to fetchAd, so the next return
 * to the foreground has an ad ready, while isLoadingAd and isShowingAd keep loads and displays
 * from overlapping.
 */
package com.lantator.waterreminder;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Static, so every instance in the process shares this showing guard.
     */
    private static boolean isShowingAd = false;
    private final AppController myApplication;
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private Activity currentActivity;
    private static final String LOG_TAG = "AppOpenManager";
    private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
    /**
     * Time of the last successful load in milliseconds; 0 until an ad loads.
     */
    private long loadTime = 0;
    private boolean isLoadingAd = false;

    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    /**
     * Registration happens here, so each instance adds its own callbacks and observer;
     * AppController creates one in onCreate.
     */
    public AppOpenManager(AppController myApplication) {
        this.myApplication = myApplication;
        this.myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Returns without loading while a load is pending or a fresh ad is cached, so repeated calls
     * start at most one request.
     */
    public void fetchAd(final Context context) {
        if (isLoadingAd || isAdAvailable()) {
            return;
        }

        isLoadingAd = true;

        // Both outcomes clear isLoadingAd so that a later fetchAd can retry; only success stores
        // the ad and records loadTime.
        AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
                isLoadingAd = false;
                loadTime = (new Date()).getTime();
                Log.d(LOG_TAG, "onAdLoaded.");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                isLoadingAd = false;
                Log.d(LOG_TAG, "onAdFailedToLoad: " + loadAdError.getMessage());
            }
        };
        AppOpenAd.load(
                context, AD_UNIT_ID, getAdRequest(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    /**
     * Compares the time since loadTime with numHours in milliseconds; for 4 the limit is 4 ×
     * 3,600,000 = 14,400,000 ms.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        long dateDifference = (new Date()).getTime() - loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    public boolean isAdAvailable() {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    /**
     * Overload that passes a listener which does nothing.
     */
    public void showAdIfAvailable(@NonNull final Activity activity) {
        showAdIfAvailable(
                activity,
                new OnShowAdCompleteListener() {
                    @Override
                    public void onShowAdComplete() {
                    }
                });
    }

    public void showAdIfAvailable(
            @NonNull final Activity activity,
            @NonNull OnShowAdCompleteListener onShowAdCompleteListener) {
        if (isShowingAd) {
            Log.d(LOG_TAG, "The app open ad is already showing.");
            return;
        }

        // With no usable ad, the listener runs at once so the caller is not held up, and a load
        // starts for next time.
        if (!isAdAvailable()) {
            Log.d(LOG_TAG, "The app open ad is not ready yet.");
            onShowAdCompleteListener.onShowAdComplete();
            fetchAd(activity);
            return;
        }

        Log.d(LOG_TAG, "Will show ad.");

        // Dismissal and show failure both drop the used ad, clear the showing flag, notify the
        // caller and start loading a replacement, so an ad is shown at most once.
        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        appOpenAd = null;
                        isShowingAd = false;
                        Log.d(LOG_TAG, "onAdDismissedFullScreenContent.");
                        onShowAdCompleteListener.onShowAdComplete();
                        fetchAd(activity);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        appOpenAd = null;
                        isShowingAd = false;
                        Log.d(LOG_TAG, "onAdFailedToShowFullScreenContent: " + adError.getMessage());

                        onShowAdCompleteListener.onShowAdComplete();
                        fetchAd(activity);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        Log.d(LOG_TAG, "onAdShowedFullScreenContent.");
                    }
                };
        // Set before show, so an ON_START that arrives while the ad is on screen returns early
        // instead of showing it again.
        isShowingAd = true;
        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        appOpenAd.show(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Both started and resumed update currentActivity, so onStart has the activity now in the
        // foreground.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the reference only when the tracked activity itself is destroyed.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Runs on each process-wide ON_START, which fires when the app returns to the foreground
        // and not on every switch between activities.
        showAdIfAvailable(currentActivity);
        Log.d(LOG_TAG, "onStart");
    }

    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }
}
