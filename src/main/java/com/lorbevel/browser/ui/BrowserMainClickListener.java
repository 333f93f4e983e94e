/*
 * Click listener for the main browser activity. The kind fixed at construction selects the action:
 * kinds 0 and 1 open the clear dialog, and kinds 2 and 3 offer the rate-us dialog while no rating
 * status is recorded. Kind 4 opens the download onboarding screen, and any other kind starts the
 * survey feedback activity.
 */
package com.lorbevel.browser.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.menu.ContextMenuHelper;

final class BrowserMainClickListener implements View.OnClickListener {
    public final int kind;
    final BrowserMainActivity activity;

    public BrowserMainClickListener(BrowserMainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                BrowserMainActivity.showClearDialogFromStatic(activity);
                break;
            case 1:
                BrowserMainActivity.showClearDialogFromStatic(activity);
                break;
            case 2:
                // The dialog appears only while isRatingStatus returns false, so once it returns
                // true the click does nothing.
                if (!activity.settings.isRatingStatus()) {
                    new ContextMenuHelper();
                    ContextMenuHelper.showRateUsDialog(activity);
                }
                break;
            case 3:
                if (!activity.settings.isRatingStatus()) {
                    new ContextMenuHelper();
                    ContextMenuHelper.showRateUsDialog(activity);
                }
                break;
            case 4: {
                // The target activity is named by a class-name string, so a rename is not caught
                // at compile time. The incognito state travels in an extras bundle.
                Intent downloadIntent = new Intent().setClassName(activity, "com.lorbevel.browser.ui.DownloadOnBoardActivity");
                Bundle b = new Bundle();
                b.putBoolean("IsIncognito", BrowserMainActivity.isIncognitoMode(activity));
                downloadIntent.putExtras(b);
                activity.startActivity(downloadIntent);
                break;
            }
            // Any kind above 4, or a negative kind, lands here.
            default:
                BrowserMainActivity.getSurveyManager(activity).startSMFeedbackActivityForResult(activity, 0, "YOUR_SURVEY_ID");
        }
    }
}
