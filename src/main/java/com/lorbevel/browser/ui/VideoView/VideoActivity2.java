/*
 * Full-screen ExoPlayer viewer for downloaded or private media. onCreate binds the views, reads
 * the intent extras and wires the mute, orientation and share buttons. onResume builds a fresh
 * player and chooses a source. A private folder or preview plays videoUrl alone; a non-empty
 * "from" extra plays a stored download task; otherwise fetchAndPlay loads the download folder in
 * the background and PrepareMediaCallback fills the playlist. onPause saves position, item index
 * and play state, then releases the player so the next onResume rebuilds it. The static helpers
 * give the listeners access to shared state, chiefly player, mediaPaths and isHls.
 */
package com.lorbevel.browser.ui.VideoView;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bharat.browser.R;
import com.lorbevel.browser.beans.DownloadBean;
import com.lorbevel.browser.downloader.report.ReportStructure;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import app.download.actions.DownloadSortComparator;
import app.browser.BrowserUtils;
import video.ui.VideoActivityRef;
import video.ui.VideoControlClickListener;
import app.databinding.PopupItemBinding;
import download.DownloadTaskManager;
import util.FileUtils;
import request.LoadRequestBuilder;
import app.browser.data2.SettingsStore;
import download.storage.DownloadInfo;
import tasks.LoadTask;
import work.exec.LoadController;
import work.exec.WorkCompleter;
import work.exec.WorkExecutors;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

// Video viewer
public class VideoActivity2 extends Activity implements Handler.Callback {

    /**
     * Holds the inflated views; binding.confirmButton is the share button and binding.title the
     * player view, as the casts and clicks below use them.
     */
    private PopupItemBinding binding;

    /**
     * videoUrl comes from the "url" extra and may be null; fromSource is never null, since a
     * missing "from" extra becomes an empty string.
     */
    private String videoUrl="", fromSource="";
    /**
     * taskId selects the stored download for prepareFromTask; position is the playback time in
     * milliseconds saved by onPause.
     */
    private long taskId = 0, position;

    private ExoPlayer player;
    /**
     * Saved by onPause and applied to the next player, so a paused video stays paused after
     * resume.
     */
    private boolean playWhenReady = true;
    /**
     * Item to start at; set by onPause and overwritten by PrepareMediaCallback when an entry
     * matches videoUrl.
     */
    private int windowIndex = 0;
    private boolean privateFolder = false;

    private boolean videoPreview = false;

    /**
     * Volume to restore on unmute; it is only meaningful while muted is true.
     */
    private float savedVolume = 0.0f;
    private boolean muted = false;
    /**
     * Tracks the orientation last requested by toggleOrientation, starting from portrait.
     */
    private boolean landscape = false;

    /**
     * Holds one path per item the player was given, in insert order. shareCurrent and
     * PlayerEventListener look it up by player.getCurrentMediaItemIndex(), so it must stay in step with the player's
     * items.
     */
    private final ArrayList mediaPaths = new ArrayList();
    /**
     * True while the current item is an m3u8 playlist; updateControls then leaves the share button
     * hidden.
     */
    private boolean isHls = false;

    private DownloadTaskManager downloadStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        View root = getLayoutInflater().inflate(R.layout.activity_video, null, false);
        // Binds every view of the layout; the first one that is missing is reported by its id.
        PopupItemBinding viewBinding = null;
        int missingId = R.id.ivMuteUnMute;
        AppCompatImageView muteButton = root.findViewById(R.id.ivMuteUnMute);
        if (muteButton != null) {
            missingId = R.id.ivOrientation;
            AppCompatImageView orientationButton = root.findViewById(R.id.ivOrientation);
            if (orientationButton != null) {
                missingId = R.id.ivShare;
                AppCompatImageView shareButton = root.findViewById(R.id.ivShare);
                if (shareButton != null) {
                    missingId = R.id.progress_bar;
                    ProgressBar progressBar = root.findViewById(R.id.progress_bar);
                    if (progressBar != null) {
                        missingId = R.id.video_view;
                        StyledPlayerView playerView = root.findViewById(R.id.video_view);
                        if (playerView != null) {
                            viewBinding = new PopupItemBinding((ConstraintLayout) root, muteButton, orientationButton,
                                    shareButton, progressBar, playerView, 1);
                        }
                    }
                }
            }
        }
        // If any required view is absent, the activity stops with an exception naming the resource
        // id of the first missing one.
        if (viewBinding == null) {
            String resourceName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = viewBinding;
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        setTitle(intent.getStringExtra("name"));

        videoUrl = intent.getStringExtra("url");
        String from = intent.getStringExtra("from");
        if (from == null) from = "";
        fromSource = from;
        // A missing "taskId" extra gives 0.
        taskId = intent.getLongExtra("taskId", 0);
        privateFolder = intent.getBooleanExtra("isPrivateFolder", false);
        videoPreview = intent.getBooleanExtra("is_video_preview", false);

        downloadStore = DownloadTaskManager.getInstance(this);

        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // No share button for HLS streams
        if (videoUrl != null && videoUrl.contains("m3u8")) {
            ((AppCompatImageView) binding.confirmButton).setVisibility(View.GONE);
        }

        ((AppCompatImageView) binding.message).setOnClickListener(new VideoControlClickListener(this, 0));
        ((AppCompatImageView) binding.cancelPopup).setOnClickListener(new VideoControlClickListener(this, 1));
        ((AppCompatImageView) binding.confirmButton).setOnClickListener(new VideoControlClickListener(this, 2));

        ((StyledPlayerView) binding.title).setControllerVisibilityListener(new VideoActivityRef(this));
    }

    @Override
    protected void onPause() {
        try {
            // Reading state from the player is guarded so a failure here is only printed and the
            // release still runs.
            position = player.getCurrentPosition();
            windowIndex = player.getCurrentMediaItemIndex();
            playWhenReady = player.getPlayWhenReady();
        } catch (Exception e) {
            e.printStackTrace();
        }
        player.release();
        // Clearing the field is what makes onResume build a new player.
        player = null;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        try {
            // Only a missing player is rebuilt, so a resume without a preceding onPause keeps the
            // current one.
            if (player == null) {
                ExoPlayer.Builder builder = new ExoPlayer.Builder(this);
                player = builder.build();
                ((StyledPlayerView) binding.title).setPlayer(player);
                player.addListener(new PlayerEventListener(this));
                player.setPlayWhenReady(playWhenReady);

                // These cases add no mediaPaths entry; sharing for a private folder uses videoUrl
                // directly.
                if (privateFolder || videoPreview) {
                    String url = videoUrl;
                    MediaItem.Builder itemBuilder = new MediaItem.Builder();
                    itemBuilder.setUri(url);
                    MediaItem mediaItem = itemBuilder.build();
                    player.addMediaItem(0, mediaItem);
                    player.prepare();
                    player.play();

                } else {
                    // A non-empty "from" extra means the media is a stored download task rather
                    // than the folder listing.
                    if (!fromSource.isEmpty()) {
                        prepareFromTask();
                    } else {
                        fetchAndPlay();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, getString(R.string.video_error_unknown), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean handleMessage(Message msg) {
        finish();
        return false;
    }

    private void prepareFromTask() {
        // The task id is narrowed to int for the query.
        DownloadInfo info = downloadStore.queryTask((int) taskId);
        ExoPlayer player1 = player;
        // The path joins the task's save directory and file name, e.g. "/sdcard/Download" and
        // "a.mp4" give "/sdcard/Download/a.mp4".
        String path = info.saveAddress + File.separator +
                info.name;
        MediaItem.Builder itemBuilder = new MediaItem.Builder();
        itemBuilder.setUri(path);
        MediaItem mediaItem = itemBuilder.build();
        // setMediaItem replaces any existing items; mediaPaths is left empty, so sharing from here
        // shows the unknown-error toast.
        player1.setMediaItem(mediaItem);
        player.prepare();
        player.play();
    }

    private void fetchAndPlay() {
        ((ProgressBar) binding.confirmLayout).setVisibility(View.VISIBLE);
        // The progress bar shown above is hidden again by PrepareMediaCallback once the playlist
        // is built.
        LoadTask task = new LoadTask(this, 3);
        LoadRequestBuilder request = new LoadRequestBuilder(task);
        // The load runs on the shared work executor, and its result is delivered through the
        // result executor to PrepareMediaCallback.onResult.
        request.setExecutor(WorkExecutors.getInstance().getWorkExecutor());
        request.setMainExecutor(WorkExecutors.getResultExecutor());
        request.start(new PrepareMediaCallback(this));
    }

    /**
     * Shares videoUrl for private folders. Otherwise it shares the mediaPaths entry at player.getCurrentMediaItemIndex().
     * With no player, or an index past the list, it shows the unknown-error toast, as happens
     * after prepareFromTask or a preview.
     */
    public static void shareCurrent(VideoActivity2 videoActivity2) {
        if (videoActivity2.privateFolder){
            String videoUrl = videoActivity2.videoUrl;
            BrowserUtils.shareFile(videoActivity2, videoUrl);
        } else {
            Player exo = videoActivity2.player;
            if (exo != null) {
                int index = exo.getCurrentMediaItemIndex();
                if (index < videoActivity2.mediaPaths.size()) {
                    String path = (String) videoActivity2.mediaPaths.get(index);
                    BrowserUtils.shareFile(videoActivity2, path);
                } else {
                    String unknown = videoActivity2.getString(R.string.video_error_unknown);
                    Toast.makeText(videoActivity2, unknown, Toast.LENGTH_SHORT).show();
                }
            } else {
                String unknown = videoActivity2.getString(R.string.video_error_unknown);
                Toast.makeText(videoActivity2, unknown, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds a DownloadBean for each file in the configured download folder and reports the list
     * through fileLoader. Names containing "temp" or starting with "." are skipped, as are files
     * whose size is 0. A file whose name matches an entry of getChunks(5) gets that entry attached
     * and its notificationId as the modified time. Example: clip.mp4 of 1000 bytes, .nomedia and
     * clip.temp yield one bean for clip.mp4.
     */
    public static void loadFiles(VideoActivity2 videoActivity2, LoadController fileLoader) {
        ArrayList<DownloadBean> filePathList2 = new ArrayList<>();
        String downloadNewLocation = SettingsStore.getInstance(videoActivity2).getDownloadLocation();
        File videoUrl = new File(downloadNewLocation);
        // listFiles returns null when the location is not a readable directory; the list then
        // stays empty and an empty result is still reported.
        File[] folderList = videoUrl.listFiles();
        if (folderList != null) {
            ArrayList<ReportStructure> downloadingTask = videoActivity2.downloadStore.getChunks(5);
            for (File file : folderList) {
                if(!(file.getName().contains("temp")) && !(file.getName().startsWith("."))) {
                    DownloadBean downloadBean = new DownloadBean();
                    downloadBean.setFileName(file.getName());
                    downloadBean.setTotalFile_size(file.length());
                    downloadBean.setFile_path(file.getPath());
                    downloadBean.setMimeType(BrowserUtils.getFileExtension(file.getName()));
                    downloadBean.setModifiedTime(file.lastModified());

                    // For m3u8 files the size comes from FileUtils.getM3u8Size rather than from
                    // the playlist file's own length.
                    if (downloadBean.getMimeType() != null && downloadBean.getMimeType().toLowerCase().contains("m3u8")) {
                        downloadBean.setTotalFile_size(FileUtils.getM3u8Size(downloadBean.getFile_path()));
                    }

                    boolean isTaskIncluded = false;
                    for (ReportStructure rs : downloadingTask) {
                        if (file.getName().equals(rs.name)) {
                            downloadBean.setRS(rs);
                            downloadBean.setModifiedTime(rs.notificationId);
                            if (downloadBean.getTotalFile_size() > 0) {
                                filePathList2.add(downloadBean);
                                isTaskIncluded = true;
                            }
                        }

                    }
                    // Unmatched files are added here; matched files were already added inside the
                    // loop when their size is positive.
                    if (downloadBean.getTotalFile_size() > 0 && !isTaskIncluded )
                        filePathList2.add(downloadBean);
                }
            }
        }
        // The list is sorted with comparator mode 2 and then reversed, so it ends up in the
        // opposite of that comparator's order.
        Collections.sort(filePathList2, new DownloadSortComparator(2));
        Collections.reverse(filePathList2);

        WorkCompleter rawCompleter = (WorkCompleter) fileLoader;
        // Success is reported first with the list, then the completer is notified of cancellation.
        rawCompleter.notifySucceeded(filePathList2);
        rawCompleter.notifyCancelled();
    }

    /**
     * Shows or hides the three buttons to follow the player view's isControllerFullyVisible(). The share button is left
     * alone for HLS, so it stays hidden.
     */
    public static void updateControls(VideoActivity2 videoActivity2) {
        if (((StyledPlayerView) videoActivity2.binding.title).isControllerFullyVisible()) {
            if (!videoActivity2.isHls) {
                ((AppCompatImageView) videoActivity2.binding.confirmButton).setVisibility(View.VISIBLE);
            }
            ((AppCompatImageView) videoActivity2.binding.cancelPopup).setVisibility(View.VISIBLE);
            ((AppCompatImageView) videoActivity2.binding.message).setVisibility(View.VISIBLE);
        } else {
            if (!videoActivity2.isHls) {
                ((AppCompatImageView) videoActivity2.binding.confirmButton).setVisibility(View.GONE);
            }
            ((AppCompatImageView) videoActivity2.binding.cancelPopup).setVisibility(View.GONE);
            ((AppCompatImageView) videoActivity2.binding.message).setVisibility(View.GONE);
        }
    }

    public static void toggleOrientation(VideoActivity2 videoActivity2) {
        // The request uses the flag's previous value, so the first call asks for landscape.
        if (videoActivity2.landscape)
            videoActivity2.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        else 
            videoActivity2.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        videoActivity2.landscape = !videoActivity2.landscape;
    }

    public static void toggleMute(VideoActivity2 videoActivity2) {
        ExoPlayer player = videoActivity2.player;
        // Mute toggles only while the player is playing; a paused or missing player leaves volume
        // and icon unchanged.
        if (player != null && player.isPlaying()) {
            videoActivity2.muted = !videoActivity2.muted;
            if (videoActivity2.muted) {
                // Example: at volume 0.6, muting stores 0.6 and sets 0, and unmuting sets 0.6
                // again.
                videoActivity2.savedVolume = videoActivity2.player.getVolume();
                videoActivity2.player.setVolume(0.0f);
                ((AppCompatImageView) videoActivity2.binding.message).setImageResource(R.drawable.baseline_volume_off_32);
            } else {
                ((AppCompatImageView) videoActivity2.binding.message).setImageResource(R.drawable.baseline_volume_32);
                videoActivity2.player.setVolume(videoActivity2.savedVolume);
            }
        }
    }

    /**
     * Hides the share button and sets isHls when the path contains "m3u8"; otherwise shows it and
     * clears isHls. PlayerEventListener calls this whenever playback state changes.
     */
    static void updateForSource(VideoActivity2 videoActivity2, String hlsUrl) {
        if (hlsUrl.contains("m3u8")) {
            ((AppCompatImageView) videoActivity2.binding.confirmButton).setVisibility(View.GONE);
            videoActivity2.isHls = true;
        } else {
            ((AppCompatImageView) videoActivity2.binding.confirmButton).setVisibility(View.VISIBLE);
            videoActivity2.isHls = false;
        }
    }

    /**
     * These static accessors and setters give the package's listeners and callbacks access to the
     * activity's private state.
     */
    static PopupItemBinding getBinding(VideoActivity2 videoActivity2){return videoActivity2.binding;}

    static int getWindowIndex(VideoActivity2 videoActivity2){return videoActivity2.windowIndex;}

    static boolean isPrivateFolder(VideoActivity2 videoActivity2){return videoActivity2.privateFolder;}

    static long getPosition(VideoActivity2 videoActivity2){return videoActivity2.position;}

    static ExoPlayer getPlayer(VideoActivity2 videoActivity2){return videoActivity2.player;}

    static ArrayList getMediaPaths(VideoActivity2 videoActivity2){return videoActivity2.mediaPaths;}

    static String getVideoUrl(VideoActivity2 videoActivity2){return videoActivity2.videoUrl;}

    static void setWindowIndex(VideoActivity2 videoActivity2, int i) {videoActivity2.windowIndex = i;}

    static void markHls(VideoActivity2 videoActivity2){videoActivity2.isHls = true;}

}
