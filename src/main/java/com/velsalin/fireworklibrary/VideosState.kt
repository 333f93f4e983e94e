/*
 * Wraps the mapped video metadata list; toString labels it Videos.
 */
package com.velsalin.fireworklibrary

import util.FileUtils

data class VideosState(
    val videos: List<VideoMetaData>
): FileUtils() {
    override fun toString(): String {
        return "Videos(videos=$videos)"
    }
}
