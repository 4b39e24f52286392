/*
 * Stand-in for Google Mobile Ads, which no registry here serves: it initialises, and no ad ever
 * loads, so the app goes on without ads.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final AdListener adListener;

    private AdLoader(AdListener adListener) {
        this.adListener = adListener;
    }

    /** No ad loads: the listener is told of the failure at once. */
    public void loadAd(AdRequest adRequest) {
        if (adListener != null) {
            // Fails inside loadAd itself; the real SDK calls back later.
            adListener.onAdFailedToLoad(new LoadAdError(3, "No ad to show (ads stand-in)"));
        }
    }

    public boolean isLoading() {
        return false;
    }

    public static class Builder {
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adListener);
        }
    }
}
