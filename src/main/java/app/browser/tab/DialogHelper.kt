/*
 * Keeps at most one non-cancelable progress dialog in a shared field: showDialog inflates the
 * layout, dismisses any earlier dialog, then shows a new one, and dismissDialog closes and forgets
 * it. attachListener only sets the tab's downloader.
 */
package app.browser.tab

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater

import app.databinding.ProgressBarBinding
import app.menu.ContextMenuHelper

object DialogHelper {
    private var dialog: Dialog? = null

    @JvmStatic
    fun dismissDialog() {
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        }
        dialog = null
    }

    fun showDialog(
        context: Context,
        title: String
    ) {
        val binding = ProgressBarBinding.inflate(LayoutInflater.from(context))
        binding.title.text = title
        dismissDialog()
        dialog = Dialog(context)
        dialog?.setContentView(binding.rootView)
        dialog?.setCancelable(false)
        dialog?.show()
    }

    fun attachListener(
        tab: BrowserTab,
        downloader: ContextMenuHelper,
    ) {
        tab.downloader = downloader
    }
}
