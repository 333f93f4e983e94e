package com.lorbevel.browser.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A record kept for the data server and posted to it as a list. Response is the server's reply.
 */
@DatabaseTable
public class DataServerBean {
    @DatabaseField(generatedId = true)
    int id;

    public static class Response {
        String message;

        public String getMessage() {
            return message;
        }
    }
}
