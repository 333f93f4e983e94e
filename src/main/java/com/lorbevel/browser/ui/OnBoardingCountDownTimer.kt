/*
 * Drives the wait for the app-open ad on either the on-boarding or the splash screen, ticking once
 * per second. The constructor used fixes the kind, and the activity is cast back to that screen
 * when acting. Each tick checks the application's isAppOpenAdAvailable flag and moves on as soon
 * as it is set. If it never is, onFinish moves on when the time runs out.
 */
package com.lorbevel.browser.ui

import android.os.CountDownTimer
import androidx.appcompat.app.AppCompatActivity
import com.lorbevel.browser.app.BrowserApplication

/**
 * Waits for the app-open ad with a one-second tick, moving on early once it is available
 * and at the latest when the time runs out.
 */
class OnBoardingCountDownTimer private constructor(val kind: Int, private val activity: AppCompatActivity, timeInMilliSeconds: Long) : CountDownTimer(timeInMilliSeconds, 1000) {
    constructor(activity: OnBoardingActivity, timeInMilliSeconds: Long) : this(
        kind = 0,
        activity = activity,
        timeInMilliSeconds = timeInMilliSeconds
    )

    constructor(frame: SplashScreenActivity, timeInMilliSeconds: Long) : this(
        kind = 1,
        activity = frame,
        timeInMilliSeconds = timeInMilliSeconds
    )

    /**
     * For example, with 5000 ms the flag is polled about every second for five seconds.
     */
    override fun onTick(millisUntilFinished: Long) {
        when (kind) {
            0 -> {
                if ((activity.application as BrowserApplication).isAppOpenAdAvailable) {
                    OnBoardingActivity.moveToNextScreen(activity as OnBoardingActivity)
                }
            }
            else -> {
                if (((activity as SplashScreenActivity).application as BrowserApplication).isAppOpenAdAvailable) {
                    activity.launchNextScreen()
                }
            }
        }
    }

    /**
     * Moves on regardless of the ad flag, so the wait never outlasts the given time.
     */
    override fun onFinish() {
        when (kind) {
            0 -> {
                OnBoardingActivity.moveToNextScreen(activity as OnBoardingActivity)
            }
            else -> {
                (activity as SplashScreenActivity).launchNextScreen()
            }
        }
    }
}
