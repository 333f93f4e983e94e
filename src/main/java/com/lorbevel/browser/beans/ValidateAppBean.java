package com.lorbevel.browser.beans;

/**
 * Body and reply of the backend's validateApp and updateGCM calls.
 */
public class ValidateAppBean {

    public static class Request {
    }

    public static class Response {
    }
}
