/*
 * Background request that fills DownloadHandler's mimeType, contentDisposition and contentLength
 * from the headers of a GET to the download URL, sending the WebView's cookies for that URL. Only
 * a 200 response changes the fields. Errors of any kind are caught and leave the fields as they
 * were, and an opened connection is disconnected in finally.
 */
package com.lorbevel.browser.view;

import android.webkit.CookieManager;

import java.net.HttpURLConnection;
import java.net.URL;

final class HeaderFetchTask implements Runnable {
    final DownloadHandler owner;
    final String url;
    final String userAgent;

    @Override
    public final void run() {
        URL urlObj;
        String contentType;
        HttpURLConnection conn = null;
        try {
            urlObj = new URL(this.url);
            // Cookies come from the WebView's CookieManager, so the request carries the cookies
            // the page had.
            String cookie = CookieManager.getInstance().getCookie(this.url);
            conn = (HttpURLConnection) urlObj.openConnection();
            if (cookie != null && !cookie.isEmpty()) {
                conn.addRequestProperty("Cookie", cookie);
                conn.setRequestProperty("User-Agent", this.userAgent);
            }
            conn.connect();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                contentType = conn.getHeaderField("Content-Type");
                DownloadHandler downloadHandler = this.owner;
                if (contentType != null) {
                    downloadHandler.mimeType = contentType;
                    // Parameters are dropped: text/html; charset=UTF-8 becomes text/html.
                    int index = contentType.indexOf(';');
                    if (index != -1) {
                        downloadHandler.mimeType = downloadHandler.mimeType.substring(0, index);
                    }
                    contentType = downloadHandler.mimeType;
                } else {
                    downloadHandler.mimeType = null;
                }
                // Absent headers set these fields to null, replacing earlier values; contentLength
                // stays a string and is parsed later by onPermissionResult.
                downloadHandler.contentDisposition = conn.getHeaderField("Content-Disposition");
                contentType = downloadHandler.contentDisposition;
                downloadHandler.contentLength = conn.getHeaderField("Content-Length");
                contentType = downloadHandler.contentLength;
            }
        } catch (Exception e) {
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    HeaderFetchTask(DownloadHandler owner, String url, String userAgent) {
        this.owner = owner;
        this.url = url;
        this.userAgent = userAgent;
    }
}
