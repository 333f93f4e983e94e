/*
 * Receives item click and long-click events by position, plus video status updates keyed by video
 * and link ids.
 */
package com.velsalin.fireworklibrary.adapters;

public interface ItemEventListener {

    void onItemClick(int position);

    void onItemLongClick(int position);

    void onVideoStatusUpdate(String videoId, String linkId, float watch_fraction);
}
