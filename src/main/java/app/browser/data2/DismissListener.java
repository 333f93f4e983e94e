/*
 * On dialog dismissal, opens with a null URL if the owner has no pending URLs, then ends the
 * loading state and completes the load controller so the waiting work can finish.
 */
package app.browser.data2;

import android.app.Activity;
import android.content.DialogInterface;

import work.exec.LoadController;
import work.exec.WorkCompleter;

public final class DismissListener implements DialogInterface.OnDismissListener {
   public final LoginFlow host;
   public final Activity activity;
   public final LoadController callback;

   @Override
   public final void onDismiss(DialogInterface dialog) {
      LaunchActivity owner = this.host.owner;
      if (LaunchActivity.getPendingUrls(owner).isEmpty()) {
         owner.openUrl(this.activity, null, false, true);
      }

      // Runs whether or not a page was opened, so loading always ends before completion.
      LaunchActivity.stopLoading(owner);
      ((WorkCompleter) this.callback).complete();
   }

   public DismissListener(LoginFlow host, Activity activity, LoadController callback) {
      this.host = host;
      this.activity = activity;
      this.callback = callback;
   }

}
