/*
 * Defines an enum whose only constant is APP.
 */
package com.lorbevel.browser.analytics;

public enum AppGoogleAnalytics$Target {
    APP
}
