// Stand-in for the Google Mobile Ads SDK interface OnInitializationCompleteListener: no ad server here, every load reports no fill.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
