/*
 * Offers the same four-checkbox clearing flow as a fragment inside a settings host, retitling the
 * host toolbar when it is one of two known container types. Outside listener classes update the
 * selection flags through static setters and call the dialog chooser, which picks a clear-all
 * dialog, a selective dialog or a toast from the flags. The static clear methods wipe the chosen
 * data, sending history and cookies to the application executor, then toast, log analytics and
 * dismiss the dialog. Completion of the two helper jobs is posted as messages 1 and 2 to a handler
 * made in onCreateView, and the cached activity field is also set there, so both are null before
 * the view exists.
 */
package com.lorbevel.browser.ui.Settings;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bharat.browser.R;
import com.lorbevel.browser.app.BrowserApplication;
import com.lorbevel.browser.ui.QuickAccess.HomeSettings.HomeSettingContainerActivity;

import analytics.AnalyticsHelper;
import app.browser.BrowserUtils;
import app.browser.data.HistoryManager;
import app.speeddial.ui.DialogDismissListener;
import cleardata.FragmentCheckListener;
import cleardata.FragmentClearTask;
import cleardata.FragmentClickListener;
import cleardata.FragmentConfirmListener;

public class ClearHistorySettingsFragment extends Fragment {


    View rootView;
    /**
     * Flags mirror the checkboxes through the static setters; nothing in this class clears them
     * after a wipe.
     */
    private boolean cacheSelected, historySelected, cookiesSelected, webStorageSelected;
    private CheckBox clearCacheCheckbox, clearHistoryCheckbox, cookiesCheckbox, webStorageCheckbox;
    private Button clearButton, clearAllButton;
    private TextView confirmButton, cancelButton;
    HistoryManager prefs;

    /**
     * Built with the host activity in onCreateView; the clear helpers post to it and would throw
     * if run before then.
     */
    private Handler handler;
    public static final int DEFAULT_FLAGS = 0;

    /**
     * Captured in onCreateView and used as the Context for WebView, dialogs and toasts by the
     * static helpers; null until then.
     */
    private FragmentActivity activity;


    /**
     * The clear is skipped while detached from an activity, but message 1 is posted either way.
     */
    public static void clearWebData(ClearHistorySettingsFragment frag) {
        if (frag.getActivity() != null) {
            BrowserUtils.clearWebData(frag.getActivity(), frag.prefs);
        }
        frag.handler.sendEmptyMessage(1);
    }

    /**
     * Cookies are cleared only while attached; message 2 is posted either way.
     */
    public static void clearHistory(ClearHistorySettingsFragment frag) {
        if (frag.getActivity() != null) {
            BrowserUtils.clearCookies();
        }
        frag.handler.sendEmptyMessage(2);
    }

    /**
     * Unlike the activity version, the download cache is not cleared and the selections stay
     * checked after the dialog closes.
     */
    public static void clearSelectedData(ClearHistorySettingsFragment frag, Dialog dialog) {
        if (frag.cacheSelected) {
            try {
                // clearCache(true) empties the per-application WebView cache, disk files included;
                // an exception is printed and the other steps continue.
                WebView webView = new WebView(frag.activity);
                webView.clearCache(true);
                webView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (frag.historySelected) {
            // Mode 0 and mode 1 tell the two FragmentClearTask jobs apart.
            BrowserApplication.getExecutor().execute(new FragmentClearTask(frag, 0));
        }
        if (frag.cookiesSelected) {
            BrowserApplication.getExecutor().execute(new FragmentClearTask(frag,1));
        }
        if (frag.webStorageSelected) {
            BrowserUtils.clearWebStorage();
        }

        Toast.makeText(frag.activity, frag.activity.getResources().getString(R.string.all_data_cleared_selected_option), Toast.LENGTH_SHORT).show();
        AnalyticsHelper.logEventAsync("clear_data", "Clear Data screen ");
        dialog.dismiss();
    }

    /**
     * Clears cache, web data, cookies and web storage synchronously on the calling thread, then
     * toasts via getActivity().
     */
    public static void clearAllData(ClearHistorySettingsFragment frag, Dialog dialog) {
        try {
            WebView webView = new WebView(frag.activity);
            webView.clearCache(true);
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        BrowserUtils.clearWebData(frag.getActivity(), frag.prefs);
        BrowserUtils.clearCookies();
        BrowserUtils.clearWebStorage();
        Toast.makeText(frag.getActivity(), frag.getActivity().getResources().getString(R.string.all_data_cleared), Toast.LENGTH_SHORT).show();
        AnalyticsHelper.logEventAsync("clear_data", "Clear Data screen ");
        dialog.dismiss();
    }

    /**
     * Listener codes differ from the activity: here the selective dialog passes mode 0 and cancel
     * id 8, the clear-all dialog mode 1 and id 9.
     */
    public static void showConfirmDialog(ClearHistorySettingsFragment frag) {
        if(frag.cacheSelected && frag.historySelected && frag.cookiesSelected && frag.webStorageSelected) {
            frag.showClearAllDialog();
        }else if (frag.cacheSelected || frag.historySelected || frag.cookiesSelected || frag.webStorageSelected) {
            Dialog dialog = new Dialog(frag.activity);
            View dialogView = frag.getLayoutInflater().inflate(R.layout.custom_popup_item, null);
            dialog.setContentView(dialogView);
            frag.confirmButton = dialogView.findViewById(R.id.confirm_button);
            frag.cancelButton = dialogView.findViewById(R.id.cancel_popup);
            ((TextView)dialogView.findViewById(R.id.message)).setText(frag.activity.getResources().getString(R.string.browsing_data_for_option_confirmation));
            frag.confirmButton.setOnClickListener(new FragmentConfirmListener(frag, dialog,0));
            frag.cancelButton.setOnClickListener(new DialogDismissListener(dialog, 8));
            // Without a window the dialog is never shown.
            if (dialog.getWindow() != null) {
                // match_parent x wrap_content, transparent background, bottom gravity
                dialog.getWindow().setLayout(-1, -2);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.getWindow().setGravity(80);
                dialog.show();
            }
        }else {
            Toast.makeText(frag.getActivity(), frag.getActivity().getResources().getString(R.string.select_items_to_clear), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Does nothing while the fragment is detached, since the dialog needs the activity as its
     * Context.
     */
    private void showClearAllDialog() {
        if (getActivity() != null) {
            Dialog dialog = new Dialog(getActivity());
            View dialogView = getActivity().getLayoutInflater().inflate(R.layout.custom_popup_item, null);
            dialog.setContentView(dialogView);
            confirmButton = dialogView.findViewById(R.id.confirm_button);
            cancelButton = dialogView.findViewById(R.id.cancel_popup);
            ((TextView)dialogView.findViewById(R.id.message)).setText(getResources().getString(R.string.dialog_all_data));
            confirmButton.setOnClickListener(new FragmentConfirmListener(this, dialog, 1));
            cancelButton.setOnClickListener(new DialogDismissListener(dialog, 9));
            if (dialog.getWindow() != null && getActivity() != null) {
                // match_parent x wrap_content, transparent background, bottom gravity
                dialog.getWindow().setLayout(-1, -2);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.getWindow().setGravity(80);
                dialog.show();
            }
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false: the container only supplies layout parameters and the fragment
        // manager adds the view.
        rootView = inflater.inflate(R.layout.fragment_clear_history, container, false);

        prefs = HistoryManager.getInstance(getActivity());

        activity = getActivity();
        // Only these two host types are retitled; any other host keeps its current title.
        if (activity != null && getActivity() instanceof SettingsActivity) {
            ((SettingsActivity) activity).setToolbarTitle(activity.getResources().getString(R.string.clear_browser_data_message));
        }
        if (activity != null && getActivity() instanceof HomeSettingContainerActivity) {
            ((HomeSettingContainerActivity) activity).updateTitle(activity.getResources().getString(R.string.clear_browser_data_message));
        }

        clearCacheCheckbox = rootView.findViewById(R.id.clear_cache_checkbox);
        clearHistoryCheckbox = rootView.findViewById(R.id.clear_history_checkbox);
        cookiesCheckbox = rootView.findViewById(R.id.browser_cookies_checkbox);
        webStorageCheckbox = rootView.findViewById(R.id.web_storage_checkbox);
        clearButton = rootView.findViewById(R.id.clear_button);
        clearAllButton = rootView.findViewById(R.id.clear_all_button);

        // Unlike the activity, which passes itself and 0, this handler gets the host activity and
        // 1.
        handler = new ClearDataHandler(activity, 1);

        // Indexes 0 to 3 match the order cache, history, cookies, web storage; the two buttons use
        // 0 and 1.
        clearCacheCheckbox.setOnCheckedChangeListener(new FragmentCheckListener(this,0));
        clearHistoryCheckbox.setOnCheckedChangeListener(new FragmentCheckListener(this,1));
        cookiesCheckbox.setOnCheckedChangeListener(new FragmentCheckListener(this,2));
        webStorageCheckbox.setOnCheckedChangeListener(new FragmentCheckListener(this,3));
        clearButton.setOnClickListener(new FragmentClickListener(this,0));
        clearAllButton.setOnClickListener(new FragmentClickListener(this,1));

        return rootView;
    }

    public static void setHistorySelected(ClearHistorySettingsFragment frag, boolean isSelected) {
        frag.historySelected = isSelected;
    }

    /**
     * Skips the flag check, so the clear-all dialog can open with nothing selected.
     */
    public static void openClearAllDialog(ClearHistorySettingsFragment frag) {
        frag.showClearAllDialog();
    }

    public static void setCacheSelected(ClearHistorySettingsFragment frag, boolean isSelected) {
        frag.cacheSelected = isSelected;
    }

    public static void setCookiesSelected(ClearHistorySettingsFragment frag, boolean isSelected) {
        frag.cookiesSelected = isSelected;
    }

    /**
     * Like the other setters, writes the private flag from outside the class without touching the
     * checkbox.
     */
    public static void setWebStorageSelected(ClearHistorySettingsFragment frag, boolean isSelected) {
        frag.webStorageSelected = isSelected;
    }
}
