package com.lantator.waterreminder.ads;

import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Puts a banner into the given layout, replacing whatever it held, and loads an ad into it.
 */
public class AdBanner {

    private static final String AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
    public AdView adView;

    public AdBanner(AppCompatActivity activity, LinearLayout linearLayout) {
        adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AD_UNIT_ID);
        linearLayout.removeAllViews();
        linearLayout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
