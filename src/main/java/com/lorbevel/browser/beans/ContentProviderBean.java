package com.lorbevel.browser.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Holder of the CPAPIs table, one of the support tables that every database upgrade recreates.
 */
public class ContentProviderBean {

    @DatabaseTable
    public static class CPAPIs {
        @DatabaseField(generatedId = true)
        int id;
    }
}
