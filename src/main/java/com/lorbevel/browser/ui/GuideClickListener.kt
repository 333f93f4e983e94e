/*
 * Routes taps on guide buttons to the next screen. The activity is cast to the screen that the
 * kind implies, so the two constructor arguments must match. Kind 0 must come with an
 * AppGuideActivity, and any other kind with a DownloadOnBoardActivity. In the second case the tap
 * advances the pager with animation and opens the main browser screen only after the last page.
 */
package com.lorbevel.browser.ui

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2

/**
 * Click handler shared by the app guide (kind 0) and the download on-boarding screen.
 */
class GuideClickListener(
    val activity: AppCompatActivity,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val intent = Intent(
                    (activity as AppGuideActivity).applicationContext,
                    BrowserMainActivity::class.java
                )
                // Finishing right after the launch takes the guide off the back stack.
                activity.run {
                    startActivity(intent)
                    finish()
                }
            }
            else -> {
                (activity as DownloadOnBoardActivity).run {
                    // For example, with 3 pages, a tap on index 1 moves to index 2. On index 2, 2
                    // + 1 is not below 3, so the browser opens instead.
                    if ((getBinding().viewPager as ViewPager2).currentItem
                        + 1 < downloadOnBoardAdapter
                            .itemCount
                    ) {
                        (getBinding().viewPager as ViewPager2).setCurrentItem(
                            (getBinding().viewPager as ViewPager2).currentItem + 1,
                            true
                        )
                    } else {
                        val intent = Intent(
                            applicationContext,
                            BrowserMainActivity::class.java
                        )
                        startActivity(intent)
                        finish()
                    }
                }
            }
        }
    }
}
