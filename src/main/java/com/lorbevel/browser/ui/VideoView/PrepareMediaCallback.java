package com.lorbevel.browser.ui.VideoView;

import android.support.v4.media.e_2;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bharat.browser.R;
import com.lorbevel.browser.beans.DownloadBean;
import com.lorbevel.browser.fcm.crashlytics.CrashLogLevel;
import com.google.android.exoplayer2.source.dash.DashMediaSource$Factory;
import com.google.android.exoplayer2.source.dash.h_2;
import com.google.android.exoplayer2.source.hls.HlsMediaSource$Factory;
import com.google.android.exoplayer2.source.hls.m_2;

import h7.s_2;
import h7.x_2;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;

import app.browser.BrowserUtils;
import files.FileUtils;
import l5.h0_2;
import l5.v0_2;

/**
 * Receives the list loaded by fetchAndPlay and builds the player's playlist from it.
 */
final class PrepareMediaCallback extends FileUtils {

    final VideoActivity2 activity;

    @Override
    public void onResult(Object mediaFiles) {
        List dataList = (List) mediaFiles;

        try {
            // index counts only accepted files. It is both the player insert position and the
            // matching mediaPaths position, so skipped files must not advance it.
            int index = 0;
            for (Object fileObj : dataList) {
                String filePath = ((DownloadBean) fileObj).getFile_path();
                // A path whose extension can't be read gives no MIME type, so the file is skipped
                // unless the extension is m3u8.
                String type = MimeTypeMap.getFileExtensionFromUrl(filePath);
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(type);

                // Keeps video, audio and m3u8 files; for example "clip.mp4" maps to "video/mp4"
                // and is kept, while "notes.txt" maps to "text/plain" and is skipped.
                if ((mimeType == null || mimeType.isEmpty() || (!mimeType.toLowerCase().contains("video") && !mimeType.toLowerCase().contains("audio"))) && !type.equals("m3u8")) {
                    continue;
                }

                // An exact match with the opened url makes that item the start index for the seek
                // below.
                if (filePath.equals(VideoActivity2.getVideoUrl(activity))){
                    VideoActivity2.setWindowIndex(activity, index);
                }

                h0_2 itemBuilder = new h0_2();
                itemBuilder.g(filePath);
                v0_2 mediaItem = itemBuilder.a();

                if (type.equals("m3u8")) {

                    // If the file can't be opened, null is passed to readStreamToString.
                    FileInputStream inputStream;
                    try {
                        inputStream = new FileInputStream(filePath);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        inputStream = null;
                    }
                    String content = BrowserUtils.readStreamToString(inputStream);
                    x_2 fileFactory = new x_2();
                    s_2 httpFactory = new s_2();

                    // The playlist text picks the source type: ".ts" means HLS and ".m4s" means
                    // DASH. An "http" prefix selects httpFactory for HLS. A playlist with neither
                    // marker adds no source, yet its path is still recorded and index still
                    // advances.
                    if (filePath.startsWith("http") && content.contains(".ts")) {
                        HlsMediaSource$Factory factory = new HlsMediaSource$Factory(httpFactory);
                        factory.e();
                        m_2 mediaSource = factory.c(mediaItem);
                        VideoActivity2.getPlayer(activity).y(index, mediaSource);

                    } else if (content.contains(".ts")) {
                        HlsMediaSource$Factory factory = new HlsMediaSource$Factory(fileFactory);
                        factory.e();
                        m_2 mediaSource = factory.c(mediaItem);
                        VideoActivity2.getPlayer(activity).y(index, mediaSource);

                    } else if (filePath.startsWith("http") && content.contains(".m4s")) {
                        h_2 mediaSource = new DashMediaSource$Factory(httpFactory).c(mediaItem);
                        VideoActivity2.getPlayer(activity).y(index, mediaSource);
                        VideoActivity2.getPlayer(activity).a();

                    } else if(content.contains(".m4s")) {
                        o6.f_2 chunkSourceFactory = new o6.f_2(httpFactory);
                        h_2 mediaSource = new DashMediaSource$Factory(chunkSourceFactory, null).c(mediaItem);
                        VideoActivity2.getPlayer(activity).y(index, mediaSource);
                        VideoActivity2.getPlayer(activity).a();
                    }

                } else {
                    ((com.google.android.exoplayer2.f_2) VideoActivity2.getPlayer(activity)).N(index, mediaItem);
                }
                // Appended in the same order as the player inserts, keeping the two lists aligned.
                VideoActivity2.getMediaPaths(activity).add(filePath);
                index++;
            }
            // Zero playable files shows the unsupported toast. Otherwise playback seeks to the
            // saved windowIndex and position.
            if (index == 0) {
                Toast.makeText(activity, R.string.video_error_unsupported, Toast.LENGTH_SHORT).show();
            } else {
                VideoActivity2.getPlayer(activity).a();
                ((com.google.android.exoplayer2.f_2) VideoActivity2.getPlayer(activity)).a0( VideoActivity2.getWindowIndex(activity), VideoActivity2.getPosition(activity), false);
            }
            ((ProgressBar) VideoActivity2.getBinding(activity).confirmLayout).setVisibility(View.GONE);
        } catch (Exception e) {
            // On an exception the error is logged under this tag, and the progress bar stays
            // visible.
            e_2.U(e, "PREPARING_ALL_MEDIA_FILES", "com.lorbevel.browser.ui.VideoView.VideoActivity2", CrashLogLevel.ERROR);
        }
    }

    PrepareMediaCallback(VideoActivity2 videoActivity2) {
        this.activity = videoActivity2;
    }
}
