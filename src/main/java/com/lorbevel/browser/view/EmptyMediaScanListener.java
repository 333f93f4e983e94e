/*
 * Scan-completion callback that does nothing with the path and URI; saveBase64Image passes it to
 * MediaScannerConnection.scanFile.
 */
package com.lorbevel.browser.view;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class EmptyMediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public final void onScanCompleted(String path, Uri uri) {
    }
}
