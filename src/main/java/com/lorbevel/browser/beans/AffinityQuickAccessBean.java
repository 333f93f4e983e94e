/*
 * ORMLite row that is also the element type of AffinityApiResponse's data list, so one class
 * carries a tile from the server's reply into the table. Its getters keep the server's snake_case
 * field names, and it has no setters.
 */
package com.lorbevel.browser.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A sponsored speed-dial tile as the affinity server sends it (qlapi) and as it is stored.
 */
@DatabaseTable
public class AffinityQuickAccessBean {
    /**
     * The database assigns the id on insert, and no getter exposes it.
     */
    @DatabaseField(generatedId = true)
    int id;
    @DatabaseField
    int rank;
    @DatabaseField
    String brand;
    @DatabaseField
    String brand_image_url;
    @DatabaseField
    String impression_pixel_url;
    @DatabaseField
    String ad_redirect_url;

    public int getRank() {
        return rank;
    }

    public String getBrand() {
        return brand;
    }

    public String getBrand_image_url() {
        return brand_image_url;
    }

    public String getImpression_pixel_url() {
        return impression_pixel_url;
    }

    public String getAd_redirect_url() {
        return ad_redirect_url;
    }
}
