/*
 * Presents four checkboxes (cache, history, cookies, web storage) and keeps matching boolean
 * flags, which outside listener classes update through the static setters. The clear button calls
 * the dialog chooser: with all four flags set it opens the clear-all dialog, with some set it
 * opens a selective dialog, and with none it only shows a toast. The static clear methods take the
 * activity and the open dialog as arguments, so listener objects built here can run them. They
 * wipe data, with history and cookies handed to the application executor, then show a toast, reset
 * flags and checkboxes, and dismiss the dialog. Two helpers report completion by posting message
 * codes 1 and 2 to a handler that only exists after onCreate.
 */
package com.lorbevel.browser.ui.Settings;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bharat.browser.R;
import com.lorbevel.browser.app.BrowserApplication;
import com.lorbevel.browser.ui.ThemableBrowserActivity;

import analytics.AnalyticsHelper;
import app.browser.BrowserUtils;
import app.browser.data.HistoryManager;
import app.browser.data2.SettingsStore;
import app.speeddial.ui.DialogDismissListener;
import download.DownloadTaskManager;
import interstitial.InterstitialAdController;
import cleardata.ActivityClickListener;
import cleardata.CheckChangeListener;
import cleardata.ClearDataTask;
import cleardata.ConfirmClickListener;

public class ClearDataActivity extends ThemableBrowserActivity {

    /**
     * Passed to setSystemUiVisibility, so 0 clears every visibility flag, including the
     * light-status-bar flag set in the day, non-incognito branch.
     */
    public static final int NO_FLAGS = 0;

    /**
     * Read from the "IsIncognito" extra in onCreate; stays false when the intent has no extras,
     * and only changes the status bar in day mode.
     */
    boolean incognito;

    ImageView backButton;
    HistoryManager prefs;
    SettingsStore session;

    /**
     * Each flag mirrors one checkbox; resetSelections clears both the flags and the boxes together
     * so they stay in step.
     */
    private boolean cacheSelected, historySelected, cookiesSelected, webStorageSelected;
    private CheckBox clearCacheCheckbox, clearHistoryCheckbox, cookiesCheckbox, webStorageCheckbox;
    private Button clearButton, clearAllButton;
    private TextView confirmButton, cancelButton;
    /**
     * Created in onCreate; clearHistory and clearWebData dereference it, so calling them earlier
     * throws NullPointerException.
     */
    private Handler handler;

    /**
     * Clears cookies through BrowserUtils, then posts empty message 2 so the handler can react on
     * its own looper thread.
     */
    public static void clearHistory(ClearDataActivity activity) {
        BrowserUtils.clearCookies();
        activity.handler.sendEmptyMessage(2);
    }

    /**
     * Clears web data using the history store, then posts message 1; codes 1 and 2 tell the
     * handler which of the two jobs finished.
     */
    public static void clearWebData(ClearDataActivity activity) {
        BrowserUtils.clearWebData(activity, activity.prefs);
        activity.handler.sendEmptyMessage(1);
    }

    public static void clearAllData(ClearDataActivity context, Dialog dialog) {
        try {
            // A throwaway WebView exists only to call clearCache(true), which also deletes disk
            // files; the WebView cache is per application, so this empties it for every WebView.
            // Any exception is printed and the remaining steps still run.
            WebView webView = new WebView(context);
            webView.clearCache(true);
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike the selective path, every step here runs synchronously on the calling thread, and
        // the download cache is cleared as well.
        BrowserUtils.clearWebData(context, context.prefs);
        BrowserUtils.clearCookies();
        BrowserUtils.clearWebStorage();
        DownloadTaskManager.clearCache(context);
        Toast.makeText(context, context.getResources().getString(R.string.all_data_cleared), Toast.LENGTH_SHORT).show();
        // Reset before dismissing so the screen shows no checked boxes once the dialog closes.
        context.resetSelections();
        dialog.dismiss();
    }

    /**
     * Each selected category is handled on its own; e.g. with history and web storage checked, one
     * ClearDataTask with mode 0 goes to the executor, then web storage and the download cache are
     * cleared at once. The toast shows immediately, before executor tasks finish.
     */
    public static void clearSelectedData(ClearDataActivity context, Dialog dialog) {
        if (context.cacheSelected) {
            try {
                WebView webView = new WebView(context);
                webView.clearCache(true);
                webView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (context.historySelected) {
            // Modes 0 and 1 distinguish the history and cookies tasks sharing the ClearDataTask
            // class.
            BrowserApplication.getExecutor().execute(new ClearDataTask(context,0));
        }
        if (context.cookiesSelected) {
            BrowserApplication.getExecutor().execute(new ClearDataTask(context, 1));
        }
        if (context.webStorageSelected) {
            BrowserUtils.clearWebStorage();
            DownloadTaskManager.clearCache(context);
        }
        Toast.makeText(context, context.getResources().getString(R.string.all_data_cleared_selected_option), Toast.LENGTH_SHORT).show();
        context.resetSelections();
        dialog.dismiss();
    }

    /**
     * Example: cache and cookies checked fails the all-four test but passes the any test, so the
     * selective dialog opens.
     */
    public static void showConfirmDialog(ClearDataActivity activity) {
        if(activity.cacheSelected && activity.historySelected && activity.cookiesSelected && activity.webStorageSelected) {
            activity.showClearAllDialog();
        }else if (activity.cacheSelected || activity.historySelected || activity.cookiesSelected || activity.webStorageSelected) {
            Dialog dialog = new Dialog(activity);
            View dialogView = activity.getLayoutInflater().inflate(R.layout.custom_popup_item, null);
            dialog.setContentView(dialogView);
            activity.confirmButton = dialogView.findViewById(R.id.confirm_button);
            activity.cancelButton = dialogView.findViewById(R.id.cancel_popup);
            ((TextView)dialogView.findViewById(R.id.message)).setText(activity.getResources().getString(R.string.browsing_data_for_option_confirmation));
            // The selective dialog passes mode 1 and cancel id 7, while the clear-all dialog
            // passes 0 and 6, letting the shared listener classes tell the two apart.
            activity.confirmButton.setOnClickListener(new ConfirmClickListener(activity, dialog, 1));
            activity.cancelButton.setOnClickListener(new DialogDismissListener(dialog, 7));
            // Without a window the dialog is never shown, so nothing appears.
            if (dialog.getWindow() != null) {
                // match_parent x wrap_content, transparent background, bottom gravity
                dialog.getWindow().setLayout(-1, -2);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.getWindow().setGravity(80);
                dialog.show();
            }
        }else {
            Toast.makeText(activity, activity.getResources().getString(R.string.select_items_to_clear), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the same bottom dialog as the selective one, differing only in message text and
     * listener codes.
     */
    private void showClearAllDialog() {
        Dialog dialog = new Dialog(this);
        View dialogView = getLayoutInflater().inflate(R.layout.custom_popup_item, null);
        dialog.setContentView(dialogView);
        confirmButton = dialogView.findViewById(R.id.confirm_button);
        cancelButton = dialogView.findViewById(R.id.cancel_popup);
        ((TextView)dialogView.findViewById(R.id.message)).setText(getResources().getString(R.string.dialog_all_data));
        confirmButton.setOnClickListener(new ConfirmClickListener(this, dialog,0));
        cancelButton.setOnClickListener(new DialogDismissListener(dialog, 6));
        if (dialog.getWindow() != null) {
            // match_parent x wrap_content, transparent background, bottom gravity
            dialog.getWindow().setLayout(-1, -2);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().setGravity(80);
            dialog.show();
        }
    }

    /**
     * setChecked(false) on a checked box fires its change listener; the flags are already false at
     * that point. The analytics event is logged on every completed clear.
     */
    private void resetSelections() {
        AnalyticsHelper.logEventAsync("clear_data", "Clear Data Screen");
        cacheSelected = false;
        historySelected = false;
        cookiesSelected = false;
        webStorageSelected = false;
        clearCacheCheckbox.setChecked(false);
        clearHistoryCheckbox.setChecked(false);
        cookiesCheckbox.setChecked(false);
        webStorageCheckbox.setChecked(false);
    }

    public void applyStatusBarTheme() {
        // The mask keeps only the night bits; UI_MODE_NIGHT_UNDEFINED matches neither case and
        // leaves the window unchanged.
        switch (getResources().getConfiguration().uiMode& Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_NO:
                if (incognito) {
                    getWindow().getDecorView().setSystemUiVisibility(NO_FLAGS);
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.app_main_incognito_color));
                } else {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));
                }
                break;
            // Night mode uses black with default icon flags whatever the incognito value.
            case Configuration.UI_MODE_NIGHT_YES:
                getWindow().getDecorView().setSystemUiVisibility(NO_FLAGS);
                getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.black));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The ad is requested after super.onBackPressed, so it follows the normal back handling.
        if(session.isInterstitialAdEnable()) InterstitialAdController.showAd(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reapplied before super so the status bar follows a day/night switch whenever the system
        // delivers the change here.
        applyStatusBarTheme();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clear_browser);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            incognito = bundle.getBoolean("IsIncognito");
        }

        // Must follow reading incognito, since the day-mode branch depends on it.
        applyStatusBarTheme();

        prefs = HistoryManager.getInstance(this);
        session = SettingsStore.getInstance(this);
        backButton = findViewById(R.id.ic_back);
        clearCacheCheckbox = findViewById(R.id.clear_cache_checkbox);
        clearHistoryCheckbox = findViewById(R.id.clear_history_checkbox);
        cookiesCheckbox = findViewById(R.id.browser_cookies_checkbox);
        webStorageCheckbox = findViewById(R.id.web_storage_checkbox);
        clearButton = findViewById(R.id.clear_button);
        clearAllButton = findViewById(R.id.clear_all_button);

        // Built before any listener is attached, so no clear helper can run without it.
        handler = new ClearDataHandler(this, 0);

        backButton.setOnClickListener(new ActivityClickListener(this,0));
        // Checkbox indexes 0 to 3 follow the order cache, history, cookies, web storage used by
        // the flags.
        clearCacheCheckbox.setOnCheckedChangeListener(new CheckChangeListener(this,0));
        clearHistoryCheckbox.setOnCheckedChangeListener(new CheckChangeListener(this,1));
        cookiesCheckbox.setOnCheckedChangeListener(new CheckChangeListener(this,2));
        webStorageCheckbox.setOnCheckedChangeListener(new CheckChangeListener(this,3));
        clearButton.setOnClickListener(new ActivityClickListener(this,1));
        clearAllButton.setOnClickListener(new ActivityClickListener(this,2));
    }

    /**
     * Static setters let listener classes in another package write these private flags.
     */
    public static void setCookiesSelected(ClearDataActivity activity, boolean isSelected) {
        activity.cookiesSelected = isSelected;
    }

    public static void setCacheSelected(ClearDataActivity activity, boolean isSelected) {
        activity.cacheSelected = isSelected;
    }

    public static void setHistorySelected(ClearDataActivity activity, boolean isSelected) {
        activity.historySelected = isSelected;
    }

    public static void setWebStorageSelected(ClearDataActivity activity, boolean isSelected) {
        activity.webStorageSelected = isSelected;
    }

    /**
     * Opens the clear-all dialog without checking the flags, so everything can be cleared with
     * nothing selected.
     */
    public static void openClearAllDialog(ClearDataActivity activity) {
        activity.showClearAllDialog();
    }
}
