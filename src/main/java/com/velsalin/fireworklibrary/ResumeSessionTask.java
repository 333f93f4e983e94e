/*
 * Runnable that sends the resume-session POST synchronously and discards any exception.
 */
package com.velsalin.fireworklibrary;

import retrofit2.Call;

final class ResumeSessionTask implements Runnable {
    public static final ResumeSessionTask INSTANCE = new ResumeSessionTask();

    @Override
    public final void run() {
        try {
            // Reading Companion triggers FireworkSDK class initialization before the helpers are
            // used.
            FireworkSDK.Companion.getClass();
            Call call = FireworkSdkHelper.getFireworkWebService().resumeSession(FireworkSdkHelper.getHeaders());
            call.execute();
        } catch (Exception e) {
            e.toString();
        }
    }

}
