package com.lorbevel.browser.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A site on which ad blocking is switched off.
 */
@DatabaseTable
public class AdsWhiteListBean {
    @DatabaseField(id = true)
    String domain;

    public AdsWhiteListBean() {
    }

    public AdsWhiteListBean(String domain) {
        this.domain = domain;
    }

    public String getDomain() {
        return domain;
    }
}
