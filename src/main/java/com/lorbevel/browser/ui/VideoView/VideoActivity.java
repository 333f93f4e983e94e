/*
 * Plays one video from the intent's "url" extra in an SUVideoView, titled with the "name" extra.
 * onCreate wires VideoErrorListener and VideoCompletionListener to the view, then starts playback,
 * or finishes at once when no url is given. Volume keys control the music stream, and onResume
 * keeps the screen on while the activity is in front. handleMessage finishes the activity for any
 * message it receives.
 */
package com.lorbevel.browser.ui.VideoView;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.bharat.browser.R;

// Video viewer
public class VideoActivity extends Activity implements Handler.Callback {

    private SUVideoView videoView;

    @Override
    public boolean handleMessage(Message msg) {
        finish();
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);

        Intent intent = getIntent();
        setTitle(intent.getStringExtra("name"));

        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        videoView = (SUVideoView) findViewById(R.id.video_view);
        videoView.setOnErrorListener(new VideoErrorListener(this));
        videoView.setOnCompletionListener(new VideoCompletionListener(this));

        if(intent.getStringExtra("url") == null)
        {
            finish();
        }
        else
        {
            videoView.setVideoPath(intent.getStringExtra("url"));
            videoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
