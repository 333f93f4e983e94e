/*
 * Stand-in for the consent SDK (see UserMessagingPlatform): without a consent service the status
 * becomes NOT_REQUIRED at the first update, which then reports success.
 */
package com.google.android.ump;

import android.app.Activity;

final class LocalConsentInformation implements ConsentInformation {
    private static final LocalConsentInformation INSTANCE = new LocalConsentInformation();
    private int status = ConsentStatus.UNKNOWN;

    static LocalConsentInformation get() {
        return INSTANCE;
    }

    @Override
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener successListener,
            OnConsentInfoUpdateFailureListener failureListener) {
        status = ConsentStatus.NOT_REQUIRED;
        successListener.onConsentInfoUpdateSuccess();
    }

    @Override
    public int getConsentStatus() {
        return status;
    }
}
