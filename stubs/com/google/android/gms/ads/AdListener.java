// Stand-in for the Google Mobile Ads SDK class AdListener: no ad server here, every load reports no fill.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }
}
