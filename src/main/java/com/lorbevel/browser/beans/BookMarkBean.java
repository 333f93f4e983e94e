package com.lorbevel.browser.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A bookmark. Its id is the hash of the URL it was created with, so a copy rebuilt from URL and
 * title still updates the stored row, and the id stays the same when the URL is edited.
 */
@DatabaseTable
public class BookMarkBean extends BookmarkHistoryBaseBean {
    @DatabaseField(id = true)
    int id;

    public BookMarkBean() {
    }

    public BookMarkBean(String url, String title) {
        super(url, title);
        this.id = url.hashCode();
    }

    public int getId() {
        return id;
    }
}
