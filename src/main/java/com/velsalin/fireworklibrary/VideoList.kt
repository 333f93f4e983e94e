/*
 * Wraps a list of videos as an SdkActionResult with value equality on the list, so wrappers
 * holding equal lists are equal and share the list's hash. getVideos returns the same list object,
 * typed as a List.
 */
package com.velsalin.fireworklibrary

import java.util.ArrayList

class VideoList(private val videos: ArrayList<Video>) : SdkActionResult() {

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is VideoList) {
                val otherList = other
                if (videos == otherList.videos) {
                    return true
                }
            }
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val videos: List<Video>? = this.videos
        return videos?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "Videos(videos=" + videos + ")"
    }

    fun getVideos(): List<Video> {
        return videos
    }
}
