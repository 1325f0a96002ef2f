/*
 * Each construction starts one load with a fresh request, and the callback shows the ad on the
 * given activity as soon as it arrives. Nothing keeps the loaded ad, so an instance shows at most
 * one ad and another ad needs a new instance.
 */
package com.lantator.waterreminder.ads;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Loads a full-screen ad and shows it as soon as it has loaded. A failed load is only logged.
 */
public class AdFull {

    private static final String LOG_TAG = "AdFull";
    private static final String AD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";

    public AdFull(final Activity activity) {
        // The activity is final because the callback runs later, after the load, and shows the ad
        // on it.
        InterstitialAd.load(activity, AD_UNIT_ID, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        interstitialAd.show(activity);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d(LOG_TAG, "onAdFailedToLoad: " + loadAdError.getMessage());
                    }
                });
    }
}
