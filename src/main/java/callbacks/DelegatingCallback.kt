package callbacks

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import app.browser.ResultCallback
import app.speeddial.ui.HomeAdapter2
import com.bharat.browser.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lorbevel.browser.ui.Download.CompletedDownloadedListFragment
import com.lorbevel.browser.ui.Download.DownloadManagerActivity

// Serves several callback interfaces; [kind] picks the behaviour where one method has more than one.
internal class DelegatingCallback(private val target: Any,private val kind: Int) :
    PopupMenu.OnMenuItemClickListener,
    ResultCallback, TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(p1: TabLayout.Tab, p2: Int) {
        with(target as DownloadManagerActivity) {
            // Position 0 gets the downloaded label. Every other position gets the downloading
            // label.
            if (p2 == 0) {
                p1.setText(getString(R.string.downloaded_text))
            } else {
                p1.setText(getString(R.string.downloading_text))

            }
        }
    }

    /**
     * Kind 0 (all downloads deleted) refreshes the list and clears the selection. Every other kind
     * (one download deleted) refreshes the list.
     */
    override fun onResult(p1: Any?) {
        when (kind) {
            0 -> (target as CompletedDownloadedListFragment).refreshAndResetSelection()
            else -> {
                (target as CompletedDownloadedListFragment).refreshAfterDelete()
            }
        }
    }

    override fun onMenuItemClick(p0: MenuItem?): Boolean= HomeAdapter2.handleMenuItem(target as HomeAdapter2,p0)

}
