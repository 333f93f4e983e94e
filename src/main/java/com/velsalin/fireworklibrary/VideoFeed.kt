/*
 * Holds one page of videos with optional paging data, and the videos list can be reassigned.
 */
package com.velsalin.fireworklibrary

import java.util.ArrayList

data class VideoFeed(val paging: Paging?, var videos: ArrayList<Video>)
