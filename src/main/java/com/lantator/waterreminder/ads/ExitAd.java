package com.lantator.waterreminder.ads;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.lantator.waterreminder.activity.MainActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * The ad shown on Back from the main screen. Once it is closed, or when none has loaded, the
 * close broadcast tells MainActivity to open ExitActivity.
 */
public class ExitAd {

    private static final String LOG_TAG = "ExitAd";
    private static final String AD_UNIT_ID = "YOUR_EXIT_AD_UNIT_ID";
    public Activity activity;
    public InterstitialAd interstitialAd;

    public ExitAd(Activity activity) {
        this.activity = activity;
    }

    /**
     * Loads the ad ahead of time; it stays in interstitialAd until Back.
     */
    public void onAdLoaded() {
        InterstitialAd.load(activity, AD_UNIT_ID, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d(LOG_TAG, "onAdFailedToLoad: " + loadAdError.getMessage());
                    }
                });
    }

    public void onAdShow() {
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    sendCloseAd();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    Log.d(LOG_TAG, "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                    sendCloseAd();
                }
            });
            interstitialAd.show(activity);
        } else {
            // No ad to show, so the app closes at once.
            sendCloseAd();
        }
    }

    private void sendCloseAd() {
        Intent intent = new Intent(MainActivity.MyBroadcastReceiver.ACTION);
        intent.putExtra("isCloseAd", true);
        activity.sendBroadcast(intent);
    }
}
