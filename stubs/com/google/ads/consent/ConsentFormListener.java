// Stand-in for the Google consent SDK, which is not rebuilt here.
package com.google.ads.consent;

/** a loaded, b opened. */
public abstract class ConsentFormListener {
    public void a() {
    }

    public void b() {
    }

    public void onConsentFormError(String errorDescription) {
    }

    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
    }
}
