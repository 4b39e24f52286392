/*
 * Stand-in for Google Mobile Ads, which no registry here serves: it initialises, and no ad ever
 * loads, so the app goes on without ads.
 */
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError " + code + ": " + message;
    }
}
