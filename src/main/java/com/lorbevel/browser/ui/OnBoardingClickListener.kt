/*
 * Handles taps on the on-boarding screen. Paging forward runs until the last page. From there a
 * tap records that the first-time run is over and replaces this screen with the main browser. The
 * other kind opens a web view on a fixed policy address, titled with the terms string, while the
 * on-boarding screen stays open.
 */
package com.lorbevel.browser.ui

import android.content.Intent
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.bharat.browser.R
import com.lorbevel.browser.ui.FullScreenWebApp.WebViewActivity

/**
 * Click handler of the on-boarding screen: kind 0 pages forward, any other kind
 * opens the terms page.
 */
class OnBoardingClickListener(val activity: OnBoardingActivity, val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {

        when (kind) {
            0 -> {
                // For example, with 4 pages, index 2 moves to 3. On index 3, 3 + 1 is not below 4,
                // so the flow ends.
                if ((activity.getBinding().viewPager
                    as ViewPager2).currentItem
                    + 1 < activity.onBoardingItemsAdapter
                        .itemCount
                ) {
                    (activity.getBinding().viewPager as ViewPager2).setCurrentItem(
                        (activity.getBinding().viewPager as ViewPager2).currentItem
                                + 1,
                        true
                    )
                } else {
                    // Cleared only here, after the last page, so leaving on-boarding any other way
                    // leaves the first-time flag set.
                    activity.getAppPreferences().disableFirstTimeUsers()
                    val intent = Intent(
                        activity.applicationContext,
                        BrowserMainActivity::class.java
                    )
                    activity.startActivity(intent)
                    activity.finish()
                }
            }

            else -> {
                val termsConditions: String = activity.resources.getString(
                    R.string
                        .terms_conditions
                )
                val intent = Intent(
                    activity.applicationContext,
                    WebViewActivity::class.java
                )
                val url_link =
                    "https://privacy.example/privacy/privacypolicy.html"
                val title = termsConditions
                intent.putExtra("webview_url", url_link)
                intent.putExtra("webview_title", title)
                intent
                    .putExtra(
                        "webview_title_update",
                        false
                    )
                // No finish here, so back from the web view returns to on-boarding.
                activity.startActivity(intent)
            }

        }
    }
}
