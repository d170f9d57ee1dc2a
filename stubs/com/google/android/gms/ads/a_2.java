// Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: no ad ever loads.
package com.google.android.gms.ads;

/** The short name of AdListener; a(errorCode) is its onAdFailedToLoad. */
public abstract class a_2 extends AdListener {
    @Override
    public void onAdFailedToLoad(int errorCode) {
        a(errorCode);
    }

    public void a(int errorCode) {
    }
}
