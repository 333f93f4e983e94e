/*
 * ORMLite row for one country, with setters so rows can be built in code and then stored. It has
 * no getter for id.
 */
package com.lorbevel.browser.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A country of the news screen. editStatus marks countries the user added.
 */
@DatabaseTable
public class CountryBean {
    /**
     * With allowGeneratedIdInsert, an id left at 0 is generated by the database, while a non-zero
     * id set through setId is inserted as given.
     */
    @DatabaseField(generatedId = true, allowGeneratedIdInsert = true)
    int id;
    @DatabaseField
    String countryCode;
    @DatabaseField
    String countryName;
    @DatabaseField
    boolean editStatus;

    public void setId(int id) {
        this.id = id;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public boolean isEditStatus() {
        return editStatus;
    }

    public void setEditStatus(boolean editStatus) {
        this.editStatus = editStatus;
    }
}
