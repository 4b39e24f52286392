/*
 * Stand-in for Google Mobile Ads, which no registry here serves: it initialises, and no ad ever
 * loads, so the app goes on without ads.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
