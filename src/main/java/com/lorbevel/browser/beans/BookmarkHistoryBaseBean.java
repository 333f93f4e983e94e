package com.lorbevel.browser.beans;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

/**
 * Fields shared by bookmarks and history rows: the page URL (column mUrl), its title, the folder
 * flag, the page icon and the time of the visit. The selection flag is screen state, not stored.
 */
public class BookmarkHistoryBaseBean {
    @DatabaseField(columnName = "mUrl")
    String url;
    @DatabaseField
    String title;
    @DatabaseField
    boolean folder;
    @DatabaseField(dataType = DataType.BYTE_ARRAY)
    byte[] bitmap;
    @DatabaseField
    long time;
    boolean isSelected;

    public BookmarkHistoryBaseBean() {
    }

    public BookmarkHistoryBaseBean(String url, String title) {
        this.url = url;
        this.title = title;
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

    public boolean isFolder() {
        return folder;
    }

    public byte[] getBitmap() {
        return bitmap;
    }

    public void setBitmap(byte[] bitmap) {
        this.bitmap = bitmap;
    }

    public long getVisitedTime() {
        return time;
    }

    public boolean isIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean selected) {
        this.isSelected = selected;
    }
}
