// Stand-in for the SurveyMonkey Android SDK (com.surveymonkey:surveymonkey-android-sdk), which no
// registry here serves. It shows nothing: no survey prompt and no survey screen, so the app's
// feedback flow gets no result.
package com.surveymonkey.surveymonkeyandroidsdk;

import android.app.Activity;

import org.json.JSONObject;

public class SurveyMonkey {
    /** Would prompt for the survey after a while of use: shows nothing here. */
    public void onStart(Activity activity, String appName, int requestCode, String surveyHash,
            JSONObject... customVariables) {
    }

    /** Would open the survey screen for a result: shows nothing here. */
    public void startSMFeedbackActivityForResult(Activity context, int requestCode, String surveyHash,
            JSONObject... customVariables) {
    }
}
