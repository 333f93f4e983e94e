package com.lorbevel.browser.beans;

/**
 * An ad shown as a search suggestion: AdsBean wraps the ad with its display and redirect URLs,
 * brand and image.
 */
public class AdsSuggestionsSuggestBean {

    public static class AdsBean {
        AdBean ad;

        public AdBean getAd() {
            return ad;
        }
    }

    public static class AdBean {
        String durl;
        String brand;
        String rurl;
        String image;

        public String getDurl() {
            return durl;
        }

        public String getBrand() {
            return brand;
        }

        public String getRurl() {
            return rurl;
        }

        public String getImage() {
            return image;
        }
    }
}
