/*
 * Fixed values read by the screens: the launch counts that trigger interstitials, and the URL
 * rewrites PostActivity applies to http(s) image values.
 */
package com.quavenor.monkey.kird_majnoun.config;

public class AdConstants {
    /** The values of SplashActivity.launchCount at which a post click shows a loaded interstitial. */
    public static final Integer[] FACEBOOK_INTERSTITIAL_COUNTS = {3, 9, 15, 21};
    /**
     * The same rule for the other interstitial. The two arrays share no value, so no single count
     * triggers both.
     */
    public static final Integer[] ADMOB_INTERSTITIAL_COUNTS = {6, 12, 18, 24};

    /**
     * Rewrites of http(s) image values, applied in order, each on the result of the previous one:
     * plain http becomes https, then shared links become direct file links.
     */
    public static final String[] IMAGE_URL_TARGETS = {"http://", "https://www.dropbox.com/"};
    /**
     * Paired by index with IMAGE_URL_TARGETS.
     */
    public static final String[] IMAGE_URL_REPLACEMENTS = {"https://", "https://dl.dropboxusercontent.com/"};
}
