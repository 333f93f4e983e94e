/*
 * Holds display and sharing data for one video, keyed by encoded_id: caption, creator, share and
 * thumbnail URLs, like and view counts, a reveal flag, and an optional action type, badge, variant
 * and VAST tag.
 */
package com.velsalin.fireworklibrary

data class VideoMetaData(var encoded_id: String,
                         var caption: String?,
                         var creator: Creator?,
                         var web_share_url: String?,
                         var likes_count: Int,
                         var views_count: Int,
                         var thumbnail_url: String?,
                         var reveal: Boolean,
                         var action_type: String?,
                         var badge: String?,
                         var variant: String?,
                         var vast_tag: String?)
