// Stand-in for the Facebook ad SDK class AdSize: no ad server here, every load reports no fill.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
