// Stand-in for the Google Mobile Ads SDK (AdLoadCallback): result of a full-screen ad load. Here
// only onAdFailedToLoad is ever called.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<T> {

    public void onAdLoaded(T ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
