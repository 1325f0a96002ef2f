// Stand-in for the Google Mobile Ads SDK (AdLoadCallback): result of a full-screen ad load. Here
// only onAdFailedToLoad is ever called.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class AdLoadCallback<T> {

    public void onAdLoaded(T ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    /**
     * Stand-in only: no ad server is reachable, so every load ends here, posted on the main looper.
     */
    public void postNoServer() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onAdFailedToLoad(new LoadAdError("No ad server is reachable from this stand-in."));
            }
        });
    }
}
