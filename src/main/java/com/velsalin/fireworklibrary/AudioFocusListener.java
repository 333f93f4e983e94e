/*
 * Receives audio focus change callbacks and takes no action for any focus change value.
 */
package com.velsalin.fireworklibrary;

import android.media.AudioManager;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    // The argument is not used.
    public AudioFocusListener(int ignored) {
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {

    }
}
