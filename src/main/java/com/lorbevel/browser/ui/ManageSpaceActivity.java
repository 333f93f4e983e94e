/*
 * Lets the user pick which browser data to clear and clears it on submit. onCreate gets the
 * HistoryManager, binds four checkboxes and two buttons, and gives both buttons a
 * ManageSpaceClickListener, with 0 for submit and 1 for cancel. clearSelectedData and
 * resetCheckboxes are static and act on the activity passed in.
 */
package com.lorbevel.browser.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import app.browser.data.HistoryManager;
import app.browser.BrowserUtils;

import com.bharat.browser.R;
import com.lorbevel.browser.app.BrowserApplication;

public class ManageSpaceActivity extends Activity {

    CheckBox clearCacheBox, clearCookiesBox, clearHistoryBox, clearWebStorageBox;
    Button submitButton, cancelButton;
    HistoryManager dataManager;

    public static void resetCheckboxes(ManageSpaceActivity activity) {
        activity.clearCacheBox.setChecked(false);
        activity.clearCookiesBox.setChecked(false);
        activity.clearHistoryBox.setChecked(false);
        activity.clearWebStorageBox.setChecked(false);
    }

    public static void clearSelectedData(ManageSpaceActivity activity) {
        if (activity.clearCacheBox.isChecked()) {
            try {
                // A throwaway WebView is created only to call clearCache(true), which also removes
                // disk files, and is then destroyed. Any exception is printed and swallowed, so
                // the remaining selected items are still cleared.
                WebView webView = new WebView(activity);
                webView.clearCache(true);
                webView.destroy();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (activity.clearCookiesBox.isChecked()) {
            BrowserUtils.clearCookies();
        }
        if (activity.clearHistoryBox.isChecked()) {
            BrowserUtils.clearWebData(activity, activity.dataManager);
        }
        if (activity.clearWebStorageBox.isChecked()) {
            BrowserUtils.clearWebStorage();
        }
        // Evaluated before the boxes are unchecked below, so it reflects the user's selection.
        // With nothing ticked the user is asked to select items; otherwise the user is told the
        // data was cleared.
        if (!activity.clearCacheBox.isChecked() && !activity.clearCookiesBox.isChecked() && !activity.clearHistoryBox.isChecked() && !activity.clearWebStorageBox.isChecked()) {
            Toast.makeText(activity, activity.getResources().getString(R.string.select_items_to_clear), Toast.LENGTH_LONG).show();
        } else
            Toast.makeText(activity, activity.getResources().getString(R.string.cleared_data), Toast.LENGTH_LONG).show();
        // Every box is unchecked after each attempt, the same result as resetCheckboxes.
        activity.clearCacheBox.setChecked(false);
        activity.clearCookiesBox.setChecked(false);
        activity.clearHistoryBox.setChecked(false);
        activity.clearWebStorageBox.setChecked(false);
    }

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BrowserApplication.getInstance();
        // Fetched before the listeners are attached, because the history branch of
        // clearSelectedData passes it to BrowserUtils.clearWebData.
        dataManager = HistoryManager.getInstance(this);
        setContentView(R.layout.activity_manage_space);
        clearCacheBox = findViewById(R.id.clear_cache);
        clearCookiesBox = findViewById(R.id.clear_cookies);
        clearHistoryBox = findViewById(R.id.clear_history);
        clearWebStorageBox = findViewById(R.id.clear_web_storage);
        submitButton = findViewById(R.id.clear_submit);
        cancelButton = findViewById(R.id.clear_cancel);
        submitButton.setOnClickListener(new ManageSpaceClickListener(this, 0));
        cancelButton.setOnClickListener(new ManageSpaceClickListener(this, 1));
    }
}
