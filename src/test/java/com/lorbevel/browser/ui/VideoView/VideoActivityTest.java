/*
 * Checks the older video screen, built on a VideoView subclass, using Robolectric's
 * ShadowVideoView to read the path the screen set and to fire its completion listener.
 */
package com.lorbevel.browser.ui.VideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bharat.browser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    // The legacy viewer plays the given file in Android's video view and closes at its end.
    @Test
    public void playsTheFileAndClosesAtItsEnd() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
                .putExtra("url", "/sdcard/Download/vid_x_1.mp4");
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        // SUVideoView extends VideoView, so shadowOf returns its ShadowVideoView.
        ShadowVideoView video = shadowOf((SUVideoView) activity.findViewById(R.id.video_view));
        assertEquals("/sdcard/Download/vid_x_1.mp4", video.getVideoPath());
        // The START state means start() was called after the path was set.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // The listener is called by hand, with no player, as the end of playback would call it.
        video.getOnCompletionListener().onCompletion(null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutUrlItCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class);
        // Without a url extra the screen finishes during setup.
        assertTrue(Robolectric.buildActivity(VideoActivity.class, intent).setup().get().isFinishing());
    }
}
