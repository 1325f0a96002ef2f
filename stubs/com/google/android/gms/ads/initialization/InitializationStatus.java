// Stand-in for the Google Mobile Ads SDK (InitializationStatus): carries nothing, it only marks
// that initialize has finished.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
