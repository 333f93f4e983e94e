package com.lorbevel.browser.beans;

/**
 * One row of the address-bar suggestions. imageId is the row's icon (0: imageUrl holds a Base64
 * image); redirectUrl is empty unless the row is an ad.
 */
public class SuggestionBean {
    String title;
    String url;
    int imageId;
    String imageUrl;
    String redirectUrl = "";

    public SuggestionBean() {
    }

    public SuggestionBean(String title, String url, int imageId) {
        this.title = title;
        this.url = url;
        this.imageId = imageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }
}
