/*
 * Carries a video creator's avatar URL, name, URL and username, and lets it travel in bundles and
 * intents as a Parcelable.
 */
package com.velsalin.fireworklibrary

import android.os.Parcel
import android.os.Parcelable

data class Creator(
        val avatar_url: String?,
        private val name: String?,
        private val url: String?,
        val username: String?
): Parcelable {
    override fun toString(): String {
        return "Creator(avatar_url=$avatar_url, name=$name, url=$url, username=$username)"
    }

    /**
     * The fields are written in constructor order, and createFromParcel reads them back in that
     * same order, so reordering either side swaps the values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avatar_url)
        parcel.writeString(name)
        parcel.writeString(url)
        parcel.writeString(username)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion object is named CREATOR because Android's Parcelable lookup expects a static
     * field with that name.
     */
    companion object CREATOR : Parcelable.Creator<Creator> {
        override fun createFromParcel(parcel: Parcel): Creator {
            return Creator(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<Creator?> {
            return arrayOfNulls(size)
        }
    }
}
