/*
 * Groups stateless helpers for number formatting, locale, volume, timestamps, a user-agent string
 * and the SDK version. Each call builds its own formatter, so no formatter object is shared across
 * calls or threads. The user-agent function reads application, package, telephony and build
 * properties from the given context and joins them into one bracketed tag list appended to the
 * system http.agent value.
 */
package com.velsalin.fireworklibrary.utils

import android.content.Context
import android.content.res.Resources
import android.media.AudioManager
import android.os.Build
import android.telephony.TelephonyManager
import androidx.core.os.ConfigurationCompat

import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 *  Number, locale, device and SDK version helpers.
 */
object SdkInfo {
    private val fireowrkSDKVersion = "v4.0.0"


    /**
     * Always uses US separators and at most two fraction digits, so 1234.567 becomes "1,234.57"
     * whatever the device locale is.
     */
    fun formatNumber(num: Double): String {
        val format: NumberFormat = NumberFormat.getNumberInstance(Locale("en", "US"))
        format.maximumFractionDigits = 2
        return format.format(num)
    }

    /**
     * Follows the same rules as formatNumber for Float input, e.g. 2.5f gives "2.5" since trailing
     * zeros are not printed.
     */
    fun formatFloat(num: Float): String {
        val format: NumberFormat = NumberFormat.getNumberInstance(Locale("en", "US"))
        format.maximumFractionDigits = 2
        return format.format(num)
    }

    fun getCountry() : String {
        // Reads the system configuration rather than the app's, and takes the first locale in the
        // preference list.
        return ConfigurationCompat.getLocales(Resources.getSystem().configuration).get(0).country
    }

    fun getLanguage() : String {
        return ConfigurationCompat.getLocales(Resources.getSystem().configuration).get(0).language
    }

    /**
     * Returns the raw music stream index, ranging from 0 to the device's maximum, not a
     * percentage.
     */
    fun getMediaVolume(context: Context): Int {
        val volume = (context!!.getSystemService(Context.AUDIO_SERVICE) as AudioManager)
            .getStreamVolume(AudioManager.STREAM_MUSIC)
        return volume
    }

    fun getUtcTimestamp(): String {
        val tz = TimeZone.getTimeZone("UTC")
        val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US) // Quoted "Z" to indicate UTC, no timezone offset
        // Pinning the formatter to UTC makes the digits match the literal Z, e.g. 12:00 local time
        // at UTC+2 prints as 10:00:00.000Z.
        df.timeZone = tz
        return df.format(Calendar.getInstance().time)
    }


    fun getLocalTimestamp(): String {
        val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'", Locale.US)
        df.timeZone = Calendar.getInstance().timeZone
        return df.format(Calendar.getInstance().time)
    }


    /**
     * A null http.agent property appears as the text "null". The label falls back to "Unknown"
     * only when getApplicationInfo returns null, and both package lookups throw
     * NameNotFoundException for a package that is not installed.
     */
    fun getUserAgent(context: Context, bundleId: String) : String {
        return "${System.getProperty("http.agent")}[FWAN/embed.android.sdk;FWCA/${
            context.packageManager.getApplicationInfo(context.applicationInfo.packageName, 0)?.let {
                context.packageManager.getApplicationLabel(it).toString()
            }
            ?: "Unknown"};FWAV/$fireowrkSDKVersion;FWCN/${bundleId};FWCV/${context.packageManager.getPackageInfo(context.packageName, 0).versionName};FWCR/${
                    (context!!.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkOperatorName
            };FWDV/${Build.MODEL};FWLC/${
                Locale.getDefault().toLanguageTag()
            };FWMD/${Build.MANUFACTURER};FWSN/Android;FWBI/${context.packageName};FWSV/${Build.VERSION.RELEASE}]"
    }

    /**
     * getSdkVersion and getSdkVersionString both return the same fireowrkSDKVersion constant.
     */
    fun getSdkVersion(): String {
        return fireowrkSDKVersion
    }

    fun getSdkVersionString(): String {
        return fireowrkSDKVersion
    }
}
