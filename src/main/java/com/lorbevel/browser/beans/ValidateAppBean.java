package com.lorbevel.browser.beans;

/**
 * Body and reply of the backend's validateApp and updateGCM calls: the device's push token and
 * the app id that the backend gave it (0 before registration); the reply carries the app id.
 */
public class ValidateAppBean {

    public static class Request {
        String gcmId;
        int appId;

        public Request(String gcmId, int appId) {
            this.gcmId = gcmId;
            this.appId = appId;
        }
    }

    public static class Response {
        int appId;

        public int getAppId() {
            return appId;
        }
    }
}
