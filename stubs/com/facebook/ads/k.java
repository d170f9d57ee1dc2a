// Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: no ad ever loads.
package com.facebook.ads;

import android.content.Context;

/** The short name of InterstitialAd; a(listener) is its setAdListener. */
public class k extends InterstitialAd implements a_2 {
    private n listener;

    public k(Context context, String placementId) {
        super(context, placementId);
    }

    public void a(n listener) {
        this.listener = listener;
    }

    @Override
    protected void noAd() {
        if (listener != null) {
            listener.a(this, new c());
        }
    }
}
