/*
 * Decides how the launch activity opens its first page when subscribe is called with a load
 * controller. The intent's data string, if any, is the URL. With openImmediately set, that URL is
 * opened at once. Otherwise the isRestoreClosed setting chooses between loading through
 * LaunchLoader and LoginFlow, or opening the URL directly. Each direct path ends loading and
 * completes the controller itself, while the LoginFlow path passes the controller on for LoginFlow
 * to complete.
 */
package app.browser.data2;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import request.LoadRequestBuilder;
import work.exec.LoadController;
import work.exec.CompleterListener;
import work.exec.WorkCompleter;
import work.exec.WorkExecutors;

final class IntentLaunchListener implements CompleterListener {
   final boolean openImmediately;
   final LaunchActivity owner;
   final Intent intent;
   final Activity activity;

   @Override
   public final void subscribe(LoadController completer) {
      this.owner.hideSplash();
      Intent launchIntent = this.intent;
      String url = null;
      if (launchIntent != null) {
         url = launchIntent.getDataString();
      }

      if (this.openImmediately) {
         // This path completes right away and ends the loading state that createLoadRequest began.
         this.owner.openUrl(this.activity, url, true, true);
         LaunchActivity.stopLoading(this.owner);
         ((WorkCompleter) completer).complete();
      } else {
         LaunchActivity.startLoading(this.owner);
         // When this setting is on, completion is left to LoginFlow, which receives the controller
         // and the URL; LaunchLoader runs on a background executor and its result is delivered on
         // the main thread.
         if (SettingsStore.getInstance(this.activity.getApplicationContext()).isRestoreClosed()) {
            LoadRequestBuilder request = new LoadRequestBuilder(new LaunchLoader(this.owner));
            request.runOn(WorkExecutors.getInstance().background());
            request.notifyOn(WorkExecutors.mainThread());
            request.start(new LoginFlow(this.activity, completer, this.owner, url));
         } else {
            // Null and empty data strings both open with a null URL.
            if (TextUtils.isEmpty(url)) {
               this.owner.openUrl(this.activity, null, false, true);
            } else {
               this.owner.openUrl(this.activity, url, false, true);
            }

            LaunchActivity.stopLoading(this.owner);
            ((WorkCompleter) completer).complete();
         }
      }

   }

   IntentLaunchListener(LaunchActivity owner, Intent intent, boolean openImmediately, Activity activity) {
      this.owner = owner;
      this.intent = intent;
      this.openImmediately = openImmediately;
      this.activity = activity;
   }
}
