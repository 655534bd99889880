// Stand-in for the Google Mobile Ads SDK class MobileAds: no ad server here, every load reports no fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener l) {
        if (l != null) {
            InitializationStatus status = new InitializationStatus() { };
            new Handler(Looper.getMainLooper()).post(() -> l.onInitializationComplete(status));
        }
    }
}
