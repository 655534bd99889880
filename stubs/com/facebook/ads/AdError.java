// Stand-in for the Facebook ad SDK class AdError: no ad server here, every load reports no fill.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
