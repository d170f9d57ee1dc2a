package com.quavenor.monkey.kird_majnoun;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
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
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private static boolean adsEnabled;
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

    private class DatabaseInitTask extends AsyncTask<String, Integer, String> {
        private DatabaseInitTask() {
        }

        protected String doInBackground(String... strings) {
            try {
                SplashActivity.this.database.init();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onProgressUpdate(Integer... integers) {
        }

        protected void onPostExecute(String s) {
            SplashActivity.this.startButton.setImageResource(R.drawable.start);
            SplashActivity.this.startButton.setOnClickListener(SplashActivity.this);
        }
    }

    static {
        isLegitimate = false;
        adsEnabled = false;
        launchCount = 0;
    }

    private void showConsentForm() {
        URL privacyUrl;
        try {
            privacyUrl = new URL("");
        } catch (MalformedURLException e) {
            e.printStackTrace();
            privacyUrl = null;
        }
        this.consentForm = new ConsentForm.Builder(this, privacyUrl).withListener(new ConsentFormListener() {
            public void a() {
                SplashActivity.this.consentForm.b();
            }

            public void onConsentFormError(String errorDescription) {
            }

            public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
            }

            public void b() {
            }
        }).a().b().c();
        this.consentForm.a();
    }

    private void loadFacebookBanner() {
        com.facebook.ads.AdListener someAdListener;
        this.fbBannerAd = new com.facebook.ads.AdView(this, "", com.facebook.ads.AdSize.c);
        this.adContainer.addView(this.fbBannerAd);
        someAdListener = new com.facebook.ads.AdListener() {
            public void a(Ad ad) {
                SplashActivity.this.adContainer.setVisibility(View.VISIBLE);
            }

            public void onError(Ad ad, AdError adError) {
            }

            public void c(Ad ad) {
            }

            public void b(Ad ad) {
            }
        };
        this.fbBannerAd.setAdListener(someAdListener);
        this.fbBannerAd.a();
    }

    private void loadAdMobBanner() {
        this.bannerAd = new AdView(this);
        this.bannerAd.setAdUnitId("");
        this.bannerAd.setAdSize(AdSize.g);
        this.adContainer.addView(this.bannerAd);
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        AdRequest someAdRequest;
        if (consentInformation.e() && consentInformation.f() == ConsentStatus.NON_PERSONALIZED) {
            Bundle extras = new Bundle();
            extras.putString("", "");
            someAdRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).a();
        } else {
            someAdRequest = new AdRequest.Builder().a();
        }
        this.bannerAd.loadAd(someAdRequest);
        this.bannerAd.setAdListener(new AdListener() {
            public void a() {
                super.a();
            }

            public void b() {
                super.b();
            }

            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                SplashActivity.this.adContainer.setVisibility(View.GONE);
            }

            public void c() {
                super.c();
                SplashActivity.this.adContainer.setVisibility(View.VISIBLE);
            }

            public void d() {
                super.d();
                SplashActivity.this.adContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService("")).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onClick(View v) {
        String toastText = "";
        int toastDuration = 0;
        if (v == this.startButton) {
            if (isLegitimate) {
                if (isNetworkAvailable()) {
                    openMain();
                    if (this.launchCounter.getCount() % 2 == 0) {
                        if (this.fbInterstitialAd != null && this.fbInterstitialAd.c()) {
                            this.fbInterstitialAd.d();
                            return;
                        }
                        return;
                    } else if (this.interstitialAd != null && this.interstitialAd.a()) {
                        this.interstitialAd.b();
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
            if (ConsentInformation.getInstance(this).e()) {
                showConsentForm();
                return;
            }
            toastText = getString(R.string.gdpr_error);
            toastDuration = 1;
        }
        Toast.makeText(this, toastText, toastDuration).show();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_splash);
        this.database = new PostDatabase(this);
        this.launchCounter = new LaunchCounter(this);
        this.launchCounter.setCount(this.launchCounter.getCount() + 1);
        if (!"".equals("") && (!"".equals("") || !"".equals(""))) {
            MobileAds.initialize(getApplicationContext(), "");
        }
        this.adContainer = (RelativeLayout) findViewById(R.id.containerAds);
        TextView copyrightText = (TextView) findViewById(R.id.tvCopyright);
        this.legalButton = (ImageButton) findViewById(R.id.ibLegal);
        this.startButton = (ImageButton) findViewById(R.id.ibStart);
        this.startButton.setImageResource(R.drawable.start_inactif);
        this.legalButton.setOnClickListener(this);
        // The start button is only enabled when the package name matches the expected one
        if (new StringBuilder("").reverse().toString().equalsIgnoreCase(getApplicationContext().getPackageName().replace("", ""))) {
            isLegitimate = true;
            copyrightText.setText(String.format(getString(R.string.copyright), new Object[]{getString(R.string.app_name) + " " + getString(R.string.version) + ""}) + "" + getString(R.string.original_version) + "");
            if (this.database.isInitialized()) {
                this.startButton.setImageResource(R.drawable.start);
                this.startButton.setOnClickListener(this);
            } else {
                new DatabaseInitTask().execute(new String[]{""});
            }
        } else {
            isLegitimate = false;
            this.startButton.setOnClickListener(this);
            copyrightText.setText(String.format(getString(R.string.copyright), new Object[]{getString(R.string.app_name) + " " + getString(R.string.version) + ""}) + "" + getString(R.string.fake_version) + "");
        }
        if (isLegitimate) {
            if (!"".equals("")) {
                InterstitialAdListener someInterstitialAdListener;
                this.fbInterstitialAd = new com.facebook.ads.InterstitialAd(this, "");
                someInterstitialAdListener = new InterstitialAdListener() {
                    public void a(Ad ad) {
                    }

                    public void onError(Ad ad, AdError adError) {
                    }

                    public void b(Ad ad) {
                    }

                    public void c(Ad ad) {
                    }

                    public void d(Ad ad) {
                    }

                    public void e(Ad ad) {
                    }
                };
                this.fbInterstitialAd.setAdListener(someInterstitialAdListener);
                this.fbInterstitialAd.a();
            }
            if (!"".equals("")) {
                this.interstitialAd = new InterstitialAd(this);
                this.interstitialAd.setAdUnitId("");
                AdRequest someAdRequest;
                ConsentInformation consentInformation = ConsentInformation.getInstance(this);
                if (consentInformation.e() && consentInformation.f() == ConsentStatus.NON_PERSONALIZED) {
                    Bundle extras = new Bundle();
                    extras.putString("", "");
                    someAdRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).a();
                } else {
                    someAdRequest = new AdRequest.Builder().a();
                }
                this.interstitialAd.loadAd(someAdRequest);
                final AdRequest finalAdRequest = someAdRequest;
                AdListener someAdListener = new AdListener() {
                    public void a() {
                        super.a();
                        SplashActivity.this.interstitialAd.loadAd(finalAdRequest);
                    }

                    public void d() {
                        super.d();
                    }
                };
                this.interstitialAd.setAdListener(someAdListener);
            }
            // Alternate between the Facebook and the AdMob banner on each launch
            if ("".equals("") && !"".equals("")
                    || ("".equals("") || !"".equals("")) && this.launchCounter.getCount() % 2 != 0) {
                loadFacebookBanner();
            } else {
                loadAdMobBanner();
            }
        }
        ConsentInformation consentInformation2 = ConsentInformation.getInstance(this);
        if (consentInformation2.e() && consentInformation2.f() == ConsentStatus.UNKNOWN) {
            showConsentForm();
        }
    }

    public void onDestroy() {
        if (this.bannerAd != null) {
            this.bannerAd.c();
        }
        if (this.fbBannerAd != null) {
            this.fbBannerAd.b();
        }
        if (this.fbInterstitialAd != null) {
            this.fbInterstitialAd.b();
        }
        super.onDestroy();
    }

    protected void onPause() {
        if (this.bannerAd != null) {
            this.bannerAd.b();
        }
        super.onPause();
    }

    public void onResume() {
        super.onResume();
        if (this.bannerAd != null) {
            this.bannerAd.a();
        }
    }
}
