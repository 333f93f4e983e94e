/*
 * Implements FileUtils's prepare and result callbacks, doing nothing beyond casting the result to
 * File.
 */
package app.browser.tab;

import java.io.File;

import util.FileUtils;

final class FileDownloadCallback extends FileUtils {
    @Override
    public final void onPrepare() {
    }

    @Override
    public final void onResult(Object obj) {
        File file = (File) obj;
    }
}
