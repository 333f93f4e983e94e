package com.velsalin.fireworklibrary.views;

import static com.velsalin.fireworklibrary.FeedTestPlatform.recorded;
import static com.velsalin.fireworklibrary.FeedTestPlatform.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velsalin.fireworklibrary.FeedTestPlatform;
import com.velsalin.fireworklibrary.PlaybackActivity;
import com.velsalin.fireworklibrary.R;
import com.velsalin.fireworklibrary.example.FeedExampleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

/** Rotate to reveal: the frameless first video of the example's feed turns with the device. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FireworkExoPlayerTest {
    @Test
    public void framelessVideoTurnsWithTheDeviceAndReportsTheReveal() throws Exception {
        FeedTestPlatform.start();
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GRAVITY));
        ActivityController<FeedExampleActivity> feed = Robolectric.buildActivity(FeedExampleActivity.class).setup();
        RecyclerView list = feed.get().findViewById(R.id.recycler_view);
        waitFor("the feed", () -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(feed.get()).getNextStartedActivity();
        feed.pause().stop();
        ActivityController<PlaybackActivity> player = Robolectric.buildActivity(PlaybackActivity.class, opened).setup();
        // the sensor is registered while the frameless video plays
        waitFor("the motion sensor", () -> !shadowOf(sensors).getListeners().isEmpty());

        // the device on its side: a heading of 90 degrees
        SensorEvent event = SensorEventBuilder.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_GRAVITY), new float[]{9.8f, 0f, 0f}).build();
        shadowOf(sensors).sendSensorEventToListeners(event);
        waitFor("the reveal", () -> recorded("trk:engagement:rotate_reveal_video", "clip_1"));
        assertEquals(90f, framelessPlayer(player).getRotation(), 0.01f);

        player.pause().stop().destroy();
        feed.destroy();
    }

    private static View framelessPlayer(ActivityController<PlaybackActivity> player) {
        Fragment host = player.get().getSupportFragmentManager().findFragmentById(R.id.player_fragment);
        for (Fragment page : host.getChildFragmentManager().getFragments()) {
            if (page instanceof VideoViewFragment && "clip_1".equals(VideoViewFragment.getMVideo((VideoViewFragment) page).getId())) {
                return (View) page.getView().findViewById(R.id.player_view_texture).getParent();
            }
        }
        throw new AssertionError("no page of the frameless video");
    }
}
