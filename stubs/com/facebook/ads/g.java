// Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: no ad ever loads.
package com.facebook.ads;

import android.content.Context;

/** The short name of AdView, with a listener of the short type. */
public class g extends AdView implements a_2 {
    private d listener;

    public g(Context context, String placementId, AdSize adSize) {
        super(context, placementId, adSize);
    }

    public void setAdListener(d listener) {
        this.listener = listener;
    }

    @Override
    protected void noAd() {
        if (listener != null) {
            listener.a(this, new c());
        }
    }
}
