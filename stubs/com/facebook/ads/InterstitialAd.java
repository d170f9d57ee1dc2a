// Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: no ad ever loads.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * An interstitial that never loads: a() (load) answers onError later on the main thread, c() (is
 * loaded) answers false, b() (destroy) and d() (show) do nothing.
 */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void a() {
        Log.i("AdStandIn", getClass().getSimpleName() + " load: no ad");
        new Handler(Looper.getMainLooper()).post(this::noAd);
    }

    protected void noAd() {
        if (listener != null) {
            listener.onError(this, new AdError());
        }
    }

    public void b() {
    }

    public boolean c() {
        return false;
    }

    public void d() {
        Log.i("AdStandIn", getClass().getSimpleName() + " show");
    }
}
