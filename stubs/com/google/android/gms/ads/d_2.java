// Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: no ad ever loads.
package com.google.android.gms.ads;

/** The short name of AdSize. */
public class d_2 extends AdSize {
    public static final AdSize a = g;
}
