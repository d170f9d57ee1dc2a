/*
 * Runs the launch screen. It counts launches and prepares the post database in the background when
 * it is not yet initialized. It also sets up banner and interstitial ads and, for users whose
 * location is in the EEA or unknown, collects ad consent. The start button keeps its inactive
 * image until the package-name comparison in onCreate has passed and the database is ready. A tap
 * then opens MainActivity and, when online, shows an interstitial chosen by launch-count parity.
 * The static isLegitimate flag set in onCreate is what onClick consults, and the AdMob banner is
 * paused, resumed and destroyed with the activity lifecycle.
 */
package com.quavenor.monkey.kird_majnoun;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavenor.monkey.kird_majnoun.database.PostDatabase;
import com.quavenor.monkey.kird_majnoun.utils.LaunchCounter;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener {
    static {
        // Runs at class load so AppCompat can supply vector drawables referenced from resources
        // before the layout is inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private static boolean adsEnabled;
    /**
     * Set in onCreate from the package-name comparison and read by onClick. Being static, it keeps
     * its last value for as long as the process lives.
     */
    private static boolean isLegitimate;
    public static int launchCount;
    private AdView bannerAd;
    private RelativeLayout adContainer;
    public PostDatabase database;
    private ConsentForm consentForm;
    private com.facebook.ads.AdView fbBannerAd;
    private com.facebook.ads.InterstitialAd fbInterstitialAd;
    private InterstitialAd interstitialAd;
    private LaunchCounter launchCounter;
    private ImageButton legalButton;
    private ImageButton startButton;

    /**
     * Runs PostDatabase.init() on a background thread because it does I/O; the string argument
     * passed to execute is not read.
     */
    private class DatabaseInitTask extends AsyncTask<String, Integer, String> {
        private DatabaseInitTask() {
        }

        protected String doInBackground(String... strings) {
            try {
                SplashActivity.this.database.init();
            } catch (IOException e) {
                e.printStackTrace();
                // A non-null result signals failure to onPostExecute.
                return e.toString();
            }
            return null;
        }

        protected void onProgressUpdate(Integer... integers) {
        }

        /**
         * On failure the start button keeps its inactive image and gets no listener. On success it
         * switches to the active image and routes taps to onClick.
         */
        protected void onPostExecute(String s) {
            if (s != null) {
                return;
            }
            SplashActivity.this.startButton.setImageResource(R.drawable.start);
            SplashActivity.this.startButton.setOnClickListener(SplashActivity.this);
        }
    }

    static {
        isLegitimate = false;
        adsEnabled = false;
        launchCount = 0;
    }

    /**
     * The form is shown from onConsentFormLoaded because load() completes asynchronously. It
     * offers both personalized and non-personalized choices, and the ad request code later reads
     * the resulting status from ConsentInformation.
     */
    private void showConsentForm() {
        URL privacyUrl;
        try {
            privacyUrl = new URL("");
        } catch (MalformedURLException e) {
            e.printStackTrace();
            privacyUrl = null;
        }
        this.consentForm = new ConsentForm.Builder(this, privacyUrl).withListener(new ConsentFormListener() {
            public void onConsentFormLoaded() {
                SplashActivity.this.consentForm.show();
            }

            public void onConsentFormError(String errorDescription) {
            }

            public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
            }

            public void onConsentFormOpened() {
            }
        }).withPersonalizedAdsOption().withNonPersonalizedAdsOption().build();
        this.consentForm.load();
    }

    /**
     * Adds the Facebook banner to the ad container at once, and makes the container visible only
     * when an ad loads; load errors are ignored.
     */
    private void loadFacebookBanner() {
        com.facebook.ads.AdListener adListener;
        this.fbBannerAd = new com.facebook.ads.AdView(this, "", com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        this.adContainer.addView(this.fbBannerAd);
        adListener = new com.facebook.ads.AdListener() {
            public void onAdLoaded(Ad ad) {
                SplashActivity.this.adContainer.setVisibility(View.VISIBLE);
            }

            public void onError(Ad ad, AdError adError) {
            }

            public void onLoggingImpression(Ad ad) {
            }

            public void onAdClicked(Ad ad) {
            }
        };
        this.fbBannerAd.setAdListener(adListener);
        this.fbBannerAd.loadAd();
    }

    /**
     * Builds an AdMob smart banner. When the user is in the EEA or unknown and chose
     * non-personalized ads, an extras bundle for AdMobAdapter is attached to the request;
     * otherwise a plain request is sent.
     */
    private void loadAdMobBanner() {
        this.bannerAd = new AdView(this);
        this.bannerAd.setAdUnitId("");
        this.bannerAd.setAdSize(AdSize.SMART_BANNER);
        this.adContainer.addView(this.bannerAd);
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        AdRequest adRequest;
        if (consentInformation.isRequestLocationInEeaOrUnknown() && consentInformation.getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
            Bundle extras = new Bundle();
            extras.putString("", "");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        } else {
            adRequest = new AdRequest.Builder().build();
        }
        this.bannerAd.loadAd(adRequest);
        this.bannerAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                super.onAdClosed();
            }

            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            // A failed load hides the whole container, while a load or an open makes it visible.
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                SplashActivity.this.adContainer.setVisibility(View.GONE);
            }

            public void onAdOpened() {
                super.onAdOpened();
                SplashActivity.this.adContainer.setVisibility(View.VISIBLE);
            }

            public void onAdLoaded() {
                super.onAdLoaded();
                SplashActivity.this.adContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * finish() takes the splash off the back stack, so pressing back in MainActivity does not land
     * here.
     */
    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * True only when there is an active network and it reports connected.
     */
    private boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService("")).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * A start-button tap from a copy that failed the package check gets a short fake_version
     * toast. Otherwise MainActivity opens first, and with a network an already loaded interstitial
     * is shown on top: Facebook on even launch counts, AdMob on odd ones, so the fourth launch
     * tries Facebook. Nothing is shown if the chosen ad has not loaded. The legal button opens the
     * consent form for EEA or unknown locations, else shows a long gdpr_error toast. Any other
     * view is ignored.
     */
    public void onClick(View v) {
        String toastText = "";
        int toastDuration = Toast.LENGTH_SHORT;
        if (v == this.startButton) {
            if (isLegitimate) {
                if (isNetworkAvailable()) {
                    openMain();
                    // Parity uses the count already incremented in onCreate.
                    if (this.launchCounter.getCount() % 2 == 0) {
                        if (this.fbInterstitialAd != null && this.fbInterstitialAd.isAdLoaded()) {
                            this.fbInterstitialAd.show();
                            return;
                        }
                        return;
                    } else if (this.interstitialAd != null && this.interstitialAd.isLoaded()) {
                        this.interstitialAd.show();
                        return;
                    } else {
                        return;
                    }
                }
                openMain();
                return;
            }
            toastText = getString(R.string.fake_version);
        } else if (v != this.legalButton) {
            return;
        } else {
            if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown()) {
                showConsentForm();
                return;
            }
            toastText = getString(R.string.gdpr_error);
            toastDuration = Toast.LENGTH_LONG;
        }
        Toast.makeText(this, toastText, toastDuration).show();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, which is why the window
        // setup comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        this.database = new PostDatabase(this);
        this.launchCounter = new LaunchCounter(this);
        // Incremented on every creation of this activity, including recreation after a
        // configuration change, which flips the ad-network parity used below and in onClick.
        this.launchCounter.setCount(this.launchCounter.getCount() + 1);
        if (!"".equals("") && (!"".equals("") || !"".equals(""))) {
            MobileAds.initialize(getApplicationContext(), "");
        }
        this.adContainer = (RelativeLayout) findViewById(R.id.containerAds);
        TextView copyrightText = (TextView) findViewById(R.id.tvCopyright);
        this.legalButton = (ImageButton) findViewById(R.id.ibLegal);
        this.startButton = (ImageButton) findViewById(R.id.ibStart);
        // The inactive image stays until the database is confirmed ready; the legal button works
        // right away.
        this.startButton.setImageResource(R.drawable.start_inactif);
        this.legalButton.setOnClickListener(this);
        // The start button is only enabled when the package name matches the expected one
        if (new StringBuilder("").reverse().toString().equalsIgnoreCase(getApplicationContext().getPackageName().replace("", ""))) {
            isLegitimate = true;
            copyrightText.setText(String.format(getString(R.string.copyright), new Object[]{getString(R.string.app_name) + " " + getString(R.string.version) + ""}) + "" + getString(R.string.original_version) + "");
            // An already-initialized database skips the background task and enables the start
            // button immediately.
            if (this.database.isInitialized()) {
                this.startButton.setImageResource(R.drawable.start);
                this.startButton.setOnClickListener(this);
            } else {
                new DatabaseInitTask().execute(new String[]{""});
            }
        } else {
            isLegitimate = false;
            // The listener is attached even in this branch so a tap reaches onClick, which shows
            // the fake_version toast instead of opening the app.
            this.startButton.setOnClickListener(this);
            copyrightText.setText(String.format(getString(R.string.copyright), new Object[]{getString(R.string.app_name) + " " + getString(R.string.version) + ""}) + "" + getString(R.string.fake_version) + "");
        }
        // Interstitials and banners are prepared only for a copy that passed the package check.
        if (isLegitimate) {
            if (!"".equals("")) {
                InterstitialAdListener interstitialAdListener;
                this.fbInterstitialAd = new com.facebook.ads.InterstitialAd(this, "");
                interstitialAdListener = new InterstitialAdListener() {
                    public void onAdLoaded(Ad ad) {
                    }

                    public void onError(Ad ad, AdError adError) {
                    }

                    public void onAdClicked(Ad ad) {
                    }

                    public void onLoggingImpression(Ad ad) {
                    }

                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    public void onInterstitialDismissed(Ad ad) {
                    }
                };
                this.fbInterstitialAd.setAdListener(interstitialAdListener);
                this.fbInterstitialAd.loadAd();
            }
            if (!"".equals("")) {
                this.interstitialAd = new InterstitialAd(this);
                this.interstitialAd.setAdUnitId("");
                AdRequest adRequest;
                ConsentInformation consentInformation = ConsentInformation.getInstance(this);
                if (consentInformation.isRequestLocationInEeaOrUnknown() && consentInformation.getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
                    Bundle extras = new Bundle();
                    extras.putString("", "");
                    adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                } else {
                    adRequest = new AdRequest.Builder().build();
                }
                this.interstitialAd.loadAd(adRequest);
                AdListener adListener = new AdListener() {
                    public void onAdClosed() {
                        super.onAdClosed();
                        // Each closed AdMob interstitial requests a new one with the same request,
                        // so another is loading after every close.
                        SplashActivity.this.interstitialAd.loadAd(adRequest);
                    }

                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }
                };
                this.interstitialAd.setAdListener(adListener);
            }
            // Alternate between the Facebook and the AdMob banner on each launch
            if ("".equals("") && !"".equals("")
                    || ("".equals("") || !"".equals("")) && this.launchCounter.getCount() % 2 != 0) {
                loadFacebookBanner();
            } else {
                loadAdMobBanner();
            }
        }
        // Runs on every creation, whatever the package check decided; the form appears only while
        // the consent status is still UNKNOWN for EEA or unknown locations.
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        if (consentInformation.isRequestLocationInEeaOrUnknown() && consentInformation.getConsentStatus() == ConsentStatus.UNKNOWN) {
            showConsentForm();
        }
    }

    /**
     * Releases whichever banners and Facebook interstitial were created; each field stays null
     * when its setup branch did not run.
     */
    public void onDestroy() {
        if (this.bannerAd != null) {
            this.bannerAd.destroy();
        }
        if (this.fbBannerAd != null) {
            this.fbBannerAd.destroy();
        }
        if (this.fbInterstitialAd != null) {
            this.fbInterstitialAd.destroy();
        }
        super.onDestroy();
    }

    protected void onPause() {
        // Pauses the AdMob banner along with the activity; onResume resumes it.
        if (this.bannerAd != null) {
            this.bannerAd.pause();
        }
        super.onPause();
    }

    public void onResume() {
        super.onResume();
        if (this.bannerAd != null) {
            this.bannerAd.resume();
        }
    }
}
