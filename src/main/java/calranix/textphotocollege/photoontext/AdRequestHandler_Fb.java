package calranix.textphotocollege.photoontext;

import android.app.Activity;
import android.content.Context;

import com.facebook.ads.InterstitialAd;

/**
 * Loads a Facebook interstitial for a screen and shows it at the screen's moments, only once one
 * has loaded.
 */
public class AdRequestHandler_Fb {
    Context context;
    Activity activity;
    InterstitialAd interstitialAd;

    public AdRequestHandler_Fb(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    public void requestIntrestial_handler(Context c) {
        interstitialAd = new InterstitialAd(c, c.getString(R.string.fb_interstial));
        interstitialAd.loadAd();
    }

    public void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }
}
