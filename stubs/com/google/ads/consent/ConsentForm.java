/*
 * Stand-in for Google's consent SDK, which no registry here serves: it answers as for a device
 * outside the EEA.
 */
package com.google.ads.consent;

import android.content.Context;

import java.net.URL;

public class ConsentForm {
    private final ConsentFormListener listener;

    private ConsentForm(ConsentFormListener listener) {
        this.listener = listener;
    }

    /**
     * This answers at once, while Google's SDK answers after its form page loads.
     */
    public void load() {
        listener.onConsentFormLoaded();
    }

    /** No form is drawn: it opens and closes at once with non-personalised ads. */
    public void show() {
        listener.onConsentFormOpened();
        listener.onConsentFormClosed(ConsentStatus.NON_PERSONALIZED, false);
    }

    public static class Builder {
        private ConsentFormListener listener = new ConsentFormListener() {
        };

        public Builder(Context context, URL privacyUrl) {
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(listener);
        }
    }
}
