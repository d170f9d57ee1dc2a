// Stand-in for the Google consent SDK, which is not rebuilt here.
package com.google.ads.consent;

import android.content.Context;
import android.util.Log;

import java.net.URL;

/** A form with no screen of its own: a() (load) reports loaded, b() (show) reports opened. */
public class ConsentForm {
    private final ConsentFormListener listener;

    private ConsentForm(ConsentFormListener listener) {
        this.listener = listener;
    }

    public void a() {
        if (listener != null) {
            listener.a();
        }
    }

    public void b() {
        Log.i("AdStandIn", "ConsentForm show");
        if (listener != null) {
            listener.b();
        }
    }

    public static class Builder {
        private ConsentFormListener listener;

        public Builder(Context context, URL privacyUrl) {
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        /** withPersonalizedAdsOption */
        public Builder a() {
            return this;
        }

        /** withNonPersonalizedAdsOption */
        public Builder b() {
            return this;
        }

        /** build */
        public ConsentForm c() {
            return new ConsentForm(listener);
        }
    }
}
