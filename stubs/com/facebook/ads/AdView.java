// Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: no ad ever loads.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

/** A banner that shows nothing: loadAd answers onError later on the main thread; destroy does nothing. */
public class AdView extends View implements Ad {
    private AdListener listener;

    /**
     * The placement ID and size are ignored here; the SDK uses them to request and size the
     * banner.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Log.i("AdStandIn", getClass().getName() + " load: no ad");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onError(this, new AdError());
            }
        });
    }

    public void destroy() {
    }

    /** Shows nothing, so takes no room. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
