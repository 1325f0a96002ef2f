// Stand-in for the Google Mobile Ads SDK (LoadAdError): the error every load ends with here.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(String message) {
        super(message);
    }
}
