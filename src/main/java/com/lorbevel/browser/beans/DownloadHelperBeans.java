/*
 * Immutable value object: all four fields are final and set once in the constructor, and there are
 * no setters, so a page's content cannot change after it is built.
 */
package com.lorbevel.browser.beans;

/**
 * One page of the download help: picture, heading, title and subtitle.
 */
public class DownloadHelperBeans {
    /**
     * An int resource id for the picture; the constructor does not check it.
     */
    private final int resourceId;
    private final String headingText;
    private final String title;
    private final String subTitle;

    public DownloadHelperBeans(int resourceId, String headingText, String title, String subTitle) {
        this.resourceId = resourceId;
        this.headingText = headingText;
        this.title = title;
        this.subTitle = subTitle;
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getHeadingText() {
        return headingText;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }
}
