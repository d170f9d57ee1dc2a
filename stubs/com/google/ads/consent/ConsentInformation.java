// Stand-in for the Google consent SDK, which is not rebuilt here.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Answers "not in the EEA" and status UNKNOWN until a test sets otherwise; kept in the app's
 * preferences, as the consent SDK keeps its own.
 */
public class ConsentInformation {
    private final SharedPreferences preferences;

    private ConsentInformation(Context context) {
        preferences = context.getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        // Defaults to false, while the SDK answers true until it knows the location.
        return preferences.getBoolean("in_eea", false);
    }

    public ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(preferences.getString("status", ConsentStatus.UNKNOWN.name()));
    }

    public void setInEea(boolean inEea) {
        preferences.edit().putBoolean("in_eea", inEea).apply();
    }

    public void setConsentStatus(ConsentStatus status) {
        preferences.edit().putString("status", status.name()).apply();
    }
}
