/*
 * Stand-in for Google Mobile Ads, which no registry here serves: it initialises, and no ad ever
 * loads, so the app goes on without ads.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Completes at once with an empty status, unlike the real SDK.
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }
}
