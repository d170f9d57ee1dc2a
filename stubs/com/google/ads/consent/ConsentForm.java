// Stand-in for the Google consent SDK, which is not rebuilt here.
package com.google.ads.consent;

import android.content.Context;
import android.util.Log;

import java.net.URL;

/** A form with no screen of its own: load reports loaded, show reports opened. */
public class ConsentForm {
    private final ConsentFormListener listener;

    private ConsentForm(ConsentFormListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (listener != null) {
            listener.onConsentFormLoaded();
        }
    }

    /**
     * This never calls onConsentFormClosed, so unlike the SDK's form no consent status is ever
     * reported or stored.
     */
    public void show() {
        Log.i("AdStandIn", "ConsentForm show");
        if (listener != null) {
            listener.onConsentFormOpened();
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

        public Builder withPersonalizedAdsOption() {
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(listener);
        }
    }
}
