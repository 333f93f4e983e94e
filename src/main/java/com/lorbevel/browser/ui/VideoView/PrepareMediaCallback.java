/*
 * Turns a list of DownloadBean entries into the player's playlist for VideoActivity2. onResult
 * keeps only entries whose extension maps to a video or audio MIME type, plus m3u8 playlists. It
 * adds each kept entry to the activity's player at the next slot and appends its path to
 * mediaPaths, so list index and player index match. While adding, it records the slot of the entry
 * equal to videoUrl as the window to start at. After the loop it prepares the player, seeks to
 * that window and the saved position, and hides the progress bar.
 */
package com.lorbevel.browser.ui.VideoView;

import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bharat.browser.R;
import com.lorbevel.browser.beans.DownloadBean;
import com.lorbevel.browser.fcm.crashlytics.CrashLogHelper;
import com.lorbevel.browser.fcm.crashlytics.CrashLogLevel;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;

import app.browser.BrowserUtils;
import util.FileUtils;

final class PrepareMediaCallback extends FileUtils {

    final VideoActivity2 activity;

    @Override
    public void onResult(Object mediaFiles) {
        // The result is cast without a check; an entry that is not a DownloadBean throws
        // ClassCastException, which the catch below logs.
        List dataList = (List) mediaFiles;

        try {
            // index counts only the items actually added, so it is both the next player slot and,
            // after the loop, the number of playable items.
            int index = 0;
            for (Object fileObj : dataList) {
                String filePath = ((DownloadBean) fileObj).getFile_path();
                String type = MimeTypeMap.getFileExtensionFromUrl(filePath);
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(type);

                // An entry is skipped when its MIME type is unknown, or is neither video nor
                // audio, unless its extension is m3u8. Example: photo.jpg (image/jpeg) is skipped,
                // while clip.mp4 (video/mp4) and song.mp3 (audio/mpeg) are kept.
                if ((mimeType == null || mimeType.isEmpty() || (!mimeType.toLowerCase().contains("video") && !mimeType.toLowerCase().contains("audio"))) && !type.equals("m3u8")) {
                    continue;
                }

                // This runs before the item is added, so index is the slot this entry is about to
                // take. With photo.jpg, clip.mp4 and song.mp3, and videoUrl equal to song.mp3, the
                // window index becomes 1.
                if (filePath.equals(VideoActivity2.getVideoUrl(activity))){
                    VideoActivity2.setWindowIndex(activity, index);
                }

                MediaItem.Builder itemBuilder = new MediaItem.Builder();
                itemBuilder.setUri(filePath);
                MediaItem mediaItem = itemBuilder.build();

                // A playlist file is read as text so that its contents can choose between an HLS
                // and a DASH source.
                if (type.equals("m3u8")) {

                    FileInputStream inputStream;
                    try {
                        inputStream = new FileInputStream(filePath);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        inputStream = null;
                    }
                    String content = BrowserUtils.readStreamToString(inputStream);
                    FileDataSource.Factory fileFactory = new FileDataSource.Factory();
                    DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory();

                    // The playlist text picks the source type: ".ts" means HLS and ".m4s" means
                    // DASH. An "http" prefix selects httpFactory for HLS. A playlist with neither
                    // marker is skipped.
                    if (filePath.startsWith("http") && content.contains(".ts")) {
                        HlsMediaSource.Factory factory = new HlsMediaSource.Factory(httpFactory);
                        HlsMediaSource mediaSource = factory.createMediaSource(mediaItem);
                        VideoActivity2.getPlayer(activity).addMediaSource(index, mediaSource);

                    } else if (content.contains(".ts")) {
                        HlsMediaSource.Factory factory = new HlsMediaSource.Factory(fileFactory);
                        HlsMediaSource mediaSource = factory.createMediaSource(mediaItem);
                        VideoActivity2.getPlayer(activity).addMediaSource(index, mediaSource);

                    } else if (filePath.startsWith("http") && content.contains(".m4s")) {
                        DashMediaSource mediaSource = new DashMediaSource.Factory(httpFactory).createMediaSource(mediaItem);
                        VideoActivity2.getPlayer(activity).addMediaSource(index, mediaSource);
                        // A DASH source is prepared as soon as it is added, and the player is
                        // prepared again after the loop.
                        VideoActivity2.getPlayer(activity).prepare();

                    } else if(content.contains(".m4s")) {
                        DefaultDashChunkSource.Factory chunkSourceFactory = new DefaultDashChunkSource.Factory(fileFactory);
                        DashMediaSource mediaSource = new DashMediaSource.Factory(chunkSourceFactory, fileFactory).createMediaSource(mediaItem);
                        VideoActivity2.getPlayer(activity).addMediaSource(index, mediaSource);
                        VideoActivity2.getPlayer(activity).prepare();
                    } else {
                        // This skip also bypasses the mediaPaths append and the index increment,
                        // so the path list and the player stay aligned.
                        continue;
                    }

                } else {
                    // Other media goes in as a plain MediaItem with no custom data source factory.
                    VideoActivity2.getPlayer(activity).addMediaItem(index, mediaItem);
                }
                VideoActivity2.getMediaPaths(activity).add(filePath);
                index++;
            }
            // With no playable entry, the unsupported toast is shown and the player is never
            // prepared.
            if (index == 0) {
                Toast.makeText(activity, R.string.video_error_unsupported, Toast.LENGTH_SHORT).show();
            } else {
                VideoActivity2.getPlayer(activity).prepare();
                // windowIndex is the videoUrl match if one was found, otherwise the value onPause
                // saved; position is the saved playback time, 0 on first launch.
                VideoActivity2.getPlayer(activity).seekTo(VideoActivity2.getWindowIndex(activity), VideoActivity2.getPosition(activity));
            }
            ((ProgressBar) VideoActivity2.getBinding(activity).confirmLayout).setVisibility(View.GONE);
        } catch (Exception e) {
            // The failure is logged under this tag and activity class name; items added before it
            // stay in the player.
            CrashLogHelper.logError(e, "PREPARING_ALL_MEDIA_FILES", "com.lorbevel.browser.ui.VideoView.VideoActivity2", CrashLogLevel.ERROR);
        }
    }

    PrepareMediaCallback(VideoActivity2 videoActivity2) {
        this.activity = videoActivity2;
    }
}
