package com.lorbevel.browser.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One of the support tables that every database upgrade recreates.
 */
@DatabaseTable
public class Result {
    @DatabaseField(generatedId = true)
    int id;
}
