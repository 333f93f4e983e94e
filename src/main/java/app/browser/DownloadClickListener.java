/*
 * Opens the download manager screen on click. The open_downloading extra is set to true, and
 * request code 32 returns the result to the launching activity's onActivityResult.
 */
package app.browser;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lorbevel.browser.ui.Download.DownloadManagerActivity;

public final class DownloadClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int variant;

    public DownloadClickListener(Activity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int variant = this.variant;
        Activity activity = this.activity;
        // Every variant value, 0 or any other, launches the same intent.
        switch (variant) {
            default:
                Intent intent = new Intent(activity, DownloadManagerActivity.class);
                intent.putExtra("open_downloading", true);
                activity.startActivityForResult(intent, 32);
                return;
            case 0:
                Intent downloadingIntent = new Intent(activity, DownloadManagerActivity.class);
                downloadingIntent.putExtra("open_downloading", true);
                activity.startActivityForResult(downloadingIntent, 32);
                return;
        }
    }
}
