/*
 * ORMLite row for one news site. A site links to its country only through the country string, not
 * a foreign key, so renaming a country in CountryBean does not update its sites.
 */
package com.lorbevel.browser.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A news site of the news screen, grouped by country name. editStatus marks sites the user added.
 */
@DatabaseTable
public class QuickWebsiteBean {
    /**
     * As in CountryBean, a non-zero id set through setId is inserted as given, while 0 leaves the
     * id to the database.
     */
    @DatabaseField(generatedId = true, allowGeneratedIdInsert = true)
    int id;
    @DatabaseField
    String url;
    @DatabaseField
    String title;
    @DatabaseField
    String country;
    @DatabaseField
    boolean editStatus;

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public boolean isEditStatus() {
        return editStatus;
    }

    public void setEditStatus(boolean editStatus) {
        this.editStatus = editStatus;
    }
}
