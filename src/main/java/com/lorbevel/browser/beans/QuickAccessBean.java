/*
 * ORMLite row for one speed-dial tile, with getters and setters for every field. It implements
 * Serializable but declares no serialVersionUID, so Java serialization derives one from the
 * class's shape, and adding or changing fields changes it.
 */
package com.lorbevel.browser.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A speed-dial tile. The default tiles are stored with ids 1 to 5; tiles the user adds get the
 * next free id.
 */
@DatabaseTable
public class QuickAccessBean implements Serializable {
    /**
     * allowGeneratedIdInsert lets a preset id set through setId be inserted as given; an id left
     * at 0 is generated by the database.
     */
    @DatabaseField(generatedId = true, allowGeneratedIdInsert = true)
    int id;
    @DatabaseField
    String title;
    @DatabaseField
    String url;
    @DatabaseField
    String name;
    @DatabaseField
    int colorCode;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getColorCode() {
        return colorCode;
    }

    public void setColorCode(int colorCode) {
        this.colorCode = colorCode;
    }
}
