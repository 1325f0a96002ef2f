// Stand-in for the Google Mobile Ads SDK (AdSize): only the banner size, which carries nothing.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
