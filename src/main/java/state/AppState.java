package state;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

/**
 * The user's ad consent: observe asks the consent service for an update and tells the listener
 * how it went; getStatus is the consent status it holds.
 */
public final class AppState {
    private final ConsentInformation consentInformation;

    private AppState(ConsentInformation consentInformation) {
        this.consentInformation = consentInformation;
    }

    public static AppState from(Context context) {
        return new AppState(UserMessagingPlatform.getConsentInformation(context));
    }

    public final <L extends ConsentInformation.OnConsentInfoUpdateSuccessListener & ConsentInformation.OnConsentInfoUpdateFailureListener>
            void observe(Activity activity, L listener) {
        consentInformation.requestConsentInfoUpdate(activity, new ConsentRequestParameters.Builder().build(), listener, listener);
    }

    public final int getStatus() {
        return consentInformation.getConsentStatus();
    }
}
