/*
 * Stand-in for Google's consent SDK, which no registry here serves: it answers as for a device
 * outside the EEA.
 */
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
