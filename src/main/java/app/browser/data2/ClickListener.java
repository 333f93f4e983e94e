/*
 * Dialog button handler that opens the URL captured at construction through the host's owner,
 * passing false and then true as the two flags.
 */
package app.browser.data2;

import android.app.Activity;
import android.content.DialogInterface;

public final class ClickListener implements DialogInterface.OnClickListener {
   public final LoginFlow host;
   public final Activity activity;
   public final String url;

   public ClickListener(LoginFlow host, Activity activity, String url) {
      this.host = host;
      this.activity = activity;
      this.url = url;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      this.host.owner.openUrl(this.activity, this.url, false, true);
   }
}
