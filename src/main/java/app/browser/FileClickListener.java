/*
 * On click, mode 0 opens the file at path through UrlUtils.openFile, and any other mode passes it
 * to BrowserUtils.shareFile.
 */
package app.browser;

import android.app.Activity;
import android.view.View;

public final class FileClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int mode;
    public final String path;

    public FileClickListener(Activity activity, String path, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.path = path;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        String path = this.path;
        Activity activity = this.activity;
        switch (mode) {
            case 0:
                UrlUtils.openFile(activity, path);
                return;
            default:
                BrowserUtils.shareFile(activity, path);
                return;
        }
    }
}
