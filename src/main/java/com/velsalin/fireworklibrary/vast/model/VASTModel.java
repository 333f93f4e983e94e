package com.velsalin.fireworklibrary.vast.model;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What a VAST document (with the wrappers it led to) asks the player to report: impression URLs,
 * tracking URLs per event, progress URLs at time offsets, and the ad's media files. prepare() turns
 * the progress offsets into htOffsetDurations, keyed by whole seconds in milliseconds.
 */
public class VASTModel {
    private final List<String> impressions = new ArrayList<>();
    private final Map<TRACKING_EVENTS_TYPE, List<String>> trackingUrls = new EnumMap<>(TRACKING_EVENTS_TYPE.class);
    /** Progress tracking as given: offset text ("00:00:05" or "00:00:05.250") and URL. */
    private final List<String[]> progressUrls = new ArrayList<>();
    private final List<String> mediaFiles = new ArrayList<>();
    private final Map<Long, String> htOffsetDurations = new HashMap<>();

    public void addImpression(String url) {
        impressions.add(url);
    }

    public void addTracking(TRACKING_EVENTS_TYPE event, String url) {
        List<String> urls = trackingUrls.get(event);
        if (urls == null) {
            urls = new ArrayList<>();
            trackingUrls.put(event, urls);
        }
        urls.add(url);
    }

    public void addProgress(String offset, String url) {
        progressUrls.add(new String[]{offset, url});
    }

    public void addMediaFile(String url) {
        mediaFiles.add(url);
    }

    /** Fills htOffsetDurations from the progress offsets; offsets that aren't times are skipped. */
    public void prepare() {
        htOffsetDurations.clear();
        for (String[] progress : progressUrls) {
            long millis = parseOffset(progress[0]);
            if (millis >= 0) {
                htOffsetDurations.put(millis / 1000 * 1000, progress[1]);
            }
        }
    }

    /** "HH:MM:SS" or "HH:MM:SS.mmm" in milliseconds, or -1. */
    static long parseOffset(String offset) {
        String[] parts = offset == null ? new String[0] : offset.trim().split(":");
        if (parts.length != 3) {
            return -1;
        }
        try {
            return Math.round((Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60
                    + Double.parseDouble(parts[2])) * 1000);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public List<String> getImpressions() {
        return impressions;
    }

    public Map<TRACKING_EVENTS_TYPE, List<String>> getTrackingUrls() {
        return trackingUrls;
    }

    public List<String> getMediaFiles() {
        return mediaFiles;
    }

    public Map<Long, String> getHtOffsetDurations() {
        return htOffsetDurations;
    }
}
