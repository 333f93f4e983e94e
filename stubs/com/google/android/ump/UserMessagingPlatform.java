/*
 * Stand-in for Google's User Messaging Platform (consent SDK), which no registry here serves.
 * Only the members the app calls; consent is reported as not required, so no form is shown.
 */
package com.google.android.ump;

import android.content.Context;

public final class UserMessagingPlatform {
    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return LocalConsentInformation.get();
    }
}
