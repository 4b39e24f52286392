/*
 * Opening screen that settles the app language, starts the Mobile Ads SDK and checks ad consent
 * before moving on to MainActivity. If no language is stored, the device language is used when
 * supported, otherwise English. The consent check ends in one of three ways. A user in the EEA or
 * at an unknown location whose status is unknown sees a consent form. A known status, or a
 * location outside the EEA, continues at once. A failed check continues after two seconds. The
 * answer is kept in two public static flags.
 */
package com.sytetix.bmicalculator;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.sytetix.bmicalculator.util.Constants;
import com.sytetix.bmicalculator.util.PrefData;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

public class SplashActivity extends AppCompatActivity {
    /**
     * Both flags stay false until a consent answer sets them; the failure path leaves them as they
     * were.
     */
    public static boolean personalizedAds;
    public static boolean locationInEU;
    String defaultLang;
    private ConsentForm form;
    Handler handler;
    Runnable runnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        defaultLang = PrefData.getLanguage(getApplicationContext());
        // A null value means no language has been stored yet. The "en" fallback is not saved, so
        // the device language is checked again on the next launch.
        if (defaultLang == null) {
            defaultLang = Locale.getDefault().getLanguage();
            if (!Constants.isAvailableLanguage(defaultLang, this)) {
                defaultLang = "en";
            } else {
                PrefData.setLanguage(this, defaultLang);
                if (!Constants.languageName.equals("")) {
                    PrefData.setLanguageName(this, Constants.languageName);
                }
            }
        }
        // The locale is changed before setContentView, so the layout is inflated with that
        // locale's strings.
        Constants.changeLocal(this);
        setContentView(R.layout.activity_splash);
        // The empty listener means the splash screen does not wait for the SDK to finish starting.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        getConsentStatus();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handler exists only when the consent update failed, hence the null check.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    private void getConsentStatus() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {getString(R.string.pub_id)};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {

                // Users outside the EEA get personalised ads with no form. Inside it, or when the
                // location is unknown, only an UNKNOWN status leads to the form.
                if (ConsentInformation.getInstance(getBaseContext()).isRequestLocationInEeaOrUnknown()) {
                    switch (consentStatus) {
                        case UNKNOWN:
                            displayConsentForm();
                            break;
                        case PERSONALIZED:
                            personalizedAds = true;
                            locationInEU = true;
                            ContinueIntent();
                            break;
                        case NON_PERSONALIZED:
                            personalizedAds = false;
                            locationInEU = true;
                            ContinueIntent();
                            break;
                    }
                } else {
                    personalizedAds = true;
                    locationInEU = false;
                    ContinueIntent();
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
                // Kept in the fields, so onDestroy can cancel it.
                handler = new Handler();
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        ContinueIntent();


                    }
                };
                // The 2000 ms delay keeps the splash visible for two seconds before moving on.
                handler.postDelayed(runnable, 2000);
            }
        });
    }

    private void displayConsentForm() {
        // If the privacy string is not a valid URL, the builder gets null.
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(getString(R.string.privacy));
        } catch (MalformedURLException e) {
        }


        // The builder result is kept in the field so that onConsentFormLoaded can show it.
        form = new ConsentForm.Builder(this, privacyUrl).withListener(new ConsentFormListener() {
            @Override
            public void onConsentFormLoaded() {
                // Consent form loaded successfully.
                form.show();
            }

            @Override
            public void onConsentFormOpened() {
                // Consent form was displayed.
            }

            @Override
            public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                // Only PERSONALIZED enables personalised ads. Any other closing status, including
                // UNKNOWN, is treated as non-personalised.
                if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
                    personalizedAds = true;
                    locationInEU = true;
                    ContinueIntent();
                } else {
                    personalizedAds = false;
                    locationInEU = true;
                    ContinueIntent();
                }

            }

            @Override
            public void onConsentFormError(String errorDescription) {
                // Without the form, ads stay non-personalised and the app goes on.
                personalizedAds = false;
                locationInEU = true;
                ContinueIntent();
            }
        })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();

        // Loading is asynchronous. The form appears only when onConsentFormLoaded runs, and every
        // closing or error path goes on to MainActivity.
        form.load();
    }

    /**
     * Starts MainActivity and finishes this activity, so Back does not return to it.
     */
    private void ContinueIntent() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        finish();
    }
}
