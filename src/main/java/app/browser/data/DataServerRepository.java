/*
 * Wraps the ApiService singleton and forwards each list to its upload call with a MessageCallback.
 * The callback reads the response body or prints the failure's stack trace.
 */
package app.browser.data;

import android.content.Context;

import java.util.List;

import api.ApiService;

public final class DataServerRepository {
    private ApiService api;

    private static DataServerRepository instance;

    private DataServerRepository(Context context) {
        if (this.api == null) {
            this.api = ApiService.getInstance(context);
        }
    }

    public static DataServerRepository getInstance(Context context) {
        if (instance == null) {
            instance = new DataServerRepository(context);
        }
        return instance;
    }

    public final void upload(List list) {
        MessageCallback messageCallback = new MessageCallback();
        this.api.upload(messageCallback, list);
    }
}
