/*
 * Wraps an optional VideoFeed as an SdkAction with value equality. Two wrappers are equal when
 * their feeds are equal, including when both are null, and the hash is the feed's hash or 0 for
 * null.
 */
package com.velsalin.fireworklibrary

class VideoFeedWrapper(private val videoFeed: VideoFeed?) : SdkAction() {

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is VideoFeedWrapper) {
                val otherWrapper = other
                if (videoFeed == otherWrapper.videoFeed) {
                    return true
                }
            }
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val videoFeed: VideoFeed? = this.videoFeed
        return videoFeed?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "VF(videoFeed=" + videoFeed + ")"
    }

    fun getVideoFeed(): VideoFeed? {
        return videoFeed
    }
}
