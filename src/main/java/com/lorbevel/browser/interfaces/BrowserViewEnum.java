package com.lorbevel.browser.interfaces;

/**
 * The kind of screen a web client or chrome client serves: none, the main browser, a web view
 * screen (news, web view, pager) or the full-screen web app.
 */
public enum BrowserViewEnum {
    VIEW_NONE,
    BROWSER_VIEW,
    WEB_VIEW,
    FULLSCREEN_WEB_VIEW
}
