/*
 * Stand-in for the SurveyMonkey Android SDK, which no registry here serves. Only the members the
 * app calls; there is no survey service, so no survey screen is ever started.
 */
package com.surveymonkey.surveymonkeyandroidsdk;

import android.app.Activity;

public class SurveyMonkey {
    private Activity activity;

    public void onStart(Activity activity) {
        this.activity = activity;
    }

    public void startSMFeedbackActivityForResult(Activity activity, int requestCode, String surveyHash) {
        this.activity = activity;
    }
}
