// Stand-in for the Google Mobile Ads SDK (AdView): an empty banner that shows nothing. No ad
// server is reachable, so loadAd ends, posted on the main looper, in onAdFailedToLoad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A banner may be loaded without a listener.
                if (adListener != null) {
                    adListener.onAdFailedToLoad(new LoadAdError(2, "No ad server is reachable from this stand-in."));
                }
            }
        });
    }
}
