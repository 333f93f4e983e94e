package com.lorbevel.browser.beans;

/**
 * Reply of the backend's updateUtm call.
 */
public class UpdateUTMBean {

    public static class Response {
    }
}
