/*
 * A general click listener that stores four untyped arguments and a kind. On click it casts them
 * to the parameter types of one of six static handlers, which live on the downloading-items
 * adapter, the news activity, the history adapter, the search suggestion panel and the ad-block
 * dialog controller. The subject is always the handler's owning object, passed first instead of
 * used as the receiver. Argument order and types must match the chosen kind exactly, because a
 * mismatch shows up only at click time as ClassCastException.
 */
package app.download.actions;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.browser.data2.SettingsStore;
import app.search.SearchSuggestionPanel;
import app.speeddial.ui.HistoryAdapter;

import com.lorbevel.browser.beans.CountryBean;
import com.lorbevel.browser.beans.QuickWebsiteBean;
import com.lorbevel.browser.downloader.report.ReportStructure;
import com.lorbevel.browser.ui.NewsActivity;
import com.lorbevel.browser.ui.adBlockController.AdBlockDialogController;
import com.google.android.material.textfield.TextInputEditText;

public final class MultiArgClickListener implements View.OnClickListener {
    public final int kind;
	public final Object subject, argOne;
    public final Object argTwo, argThree;

    public MultiArgClickListener(Object a1, Object a2, Object a3, Object a4,
                                 int index) {
    	this.kind = index;
        this.subject    = a1;
        this.argOne     = a2;
        this.argTwo     = a3;
        this.argThree   = a4;
    }

    @Override
    public void onClick(View v) {
        switch(kind) {
	    	case 0:
                // DownloadingItemsAdapter is used without an import, so it belongs to this
                // package. This handler receives the row holder, the download's report and the
                // dialog together.
                DownloadingItemsAdapter
                    .deleteDownload((DownloadingItemsAdapter) subject,
                           (BindingViewHolder) argOne,
                           (ReportStructure) argTwo,
                           (Dialog) argThree);
                break;
	        // Kinds 1 and 2 take the same shape (activity, text field, bean, dialog) and differ
	        // only in the bean type: QuickWebsiteBean here, CountryBean in kind 2.
	        case 1:
	            NewsActivity
                    .saveWebsiteFromDialog((NewsActivity) subject,
                           (TextInputEditText) argOne,
                           (QuickWebsiteBean) argTwo,
                           (Dialog) argThree);
		        break;
            case 2:
                NewsActivity
                    .saveCountryFromDialog((NewsActivity) subject,
                           (TextInputEditText) argOne,
                           (CountryBean) argTwo,
                           (Dialog) argThree);
                break;
            case 3:
                // Kind 3 is the only one whose middle two arguments must be Strings.
                HistoryAdapter
                    .addToBookmarks((HistoryAdapter) subject,
                           (String) argOne,
                           (String) argTwo,
                           (Dialog) argThree);
                break;
            case 4:
                // Kinds 4 and 5 end with a Context instead of a Dialog.
                SearchSuggestionPanel
                    .toggleAdBlock((SearchSuggestionPanel) subject,
                         (ImageView) argOne,
                         (SettingsStore) argTwo,
                         (Context) argThree);
                break;
            default:
                // Reached by kind 5 and by any other value outside 0 to 4.
                AdBlockDialogController
                    .toggleDomainBlock((AdBlockDialogController) subject,
                         (ImageView) argOne,
                         (TextView) argTwo,
                         (Context) argThree);
		}
    }
}
