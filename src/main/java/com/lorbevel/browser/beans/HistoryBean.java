package com.lorbevel.browser.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One visited page, table History. The row is keyed by urlHash, the hash of the URL, so a new
 * visit of the same URL updates its row (position, count, time) instead of adding one.
 */
@DatabaseTable(tableName = "History")
public class HistoryBean extends BookmarkHistoryBaseBean {
    @DatabaseField(id = true)
    int urlHash;
    @DatabaseField
    long position;
    @DatabaseField
    int count;
    @DatabaseField
    boolean mIsMostVisited = true;

    public HistoryBean() {
    }

    public HistoryBean(String url, String title) {
        super(url, title);
        this.urlHash = url.hashCode();
    }

    public int getUrlHash() {
        return urlHash;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
