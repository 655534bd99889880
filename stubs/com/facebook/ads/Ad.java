// Stand-in for the Facebook ad SDK interface Ad: no ad server here, every load reports no fill.
package com.facebook.ads;

public interface Ad {
}
