/*
 * Stand-in for Google's consent SDK, which no registry here serves: it answers as for a device
 * outside the EEA.
 */
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String errorDescription);
}
