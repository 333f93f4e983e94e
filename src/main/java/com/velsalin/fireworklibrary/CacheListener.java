/*
 * Three callbacks, taking a URL string, nothing, or an error message string.
 */
package com.velsalin.fireworklibrary;

public interface CacheListener {
    void onSuccess(String url);

    void onFinished();

    void onFailure(String errorMessage);
}
