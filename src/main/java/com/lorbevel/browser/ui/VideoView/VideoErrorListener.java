/*
 * Turns a MediaPlayer error reported by VideoActivity's video view into a toast naming the cause.
 * onError begins with the unknown-error text, replaces it by the main error code and then by the
 * extra code, so a recognised extra code wins. Returning true marks the error as handled, so
 * MediaPlayer does not go on to call the completion listener.
 */
package com.lorbevel.browser.ui.VideoView;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.Toast;

import com.bharat.browser.R;

final class VideoErrorListener implements MediaPlayer.OnErrorListener {

    final VideoActivity activity;

    @Override
    public boolean onError(MediaPlayer player, int playerError, int extended) {
        // The message is looked up and shown to the user.
        Context context = activity;
        String message = context.getString(R.string.video_error_unknown);

        // Only server-died and unknown are recognised; any other main code keeps the unknown text.
        switch (playerError)
        {
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                message = context.getString(R.string.video_error_server_died);
                break;
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                message = context.getString(R.string.video_error_unknown);
                break;
        }

        // The extra code overrides the main one. Example: a server-died error with MEDIA_ERROR_IO
        // as extra shows the I/O message.
        switch(extended)
        {
            case MediaPlayer.MEDIA_ERROR_IO:
                message = context.getString(R.string.video_error_io);
                break;
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                message = context.getString(R.string.video_error_malformed);
                break;
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                message = context.getString(R.string.video_error_unsupported);
                break;
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                message = context.getString(R.string.video_error_timed_out);
                break;
        }

        Toast.makeText(context, message, Toast.LENGTH_LONG).show();

        return true;
    }

    VideoErrorListener(VideoActivity activity) {
        this.activity = activity;
    }
}
