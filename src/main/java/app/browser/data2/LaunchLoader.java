/*
 * Restores the tabs saved at the last exit. subscribe reads the whole saved-tabs file into a byte
 * array and unmarshalls it into a Parcel, then reads one Bundle from it. It passes each tab
 * Bundle, found under TAB_KEY plus a running index, to the WorkCompleter and then completes it.
 */
package app.browser.data2;

import android.os.Bundle;
import android.os.Parcel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import app.browser.BrowserUtils;
import work.exec.CompleterListener;
import work.exec.LoadController;
import work.exec.WorkCompleter;

/**
 * Reads the tabs that saveState wrote to SAVED_TABS.parcel, reports each tab's bundle in order and
 * deletes the file. A missing or unreadable file reports nothing.
 */
final class LaunchLoader implements CompleterListener {
    final LaunchActivity owner;

    LaunchLoader(LaunchActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void subscribe(LoadController controller) {
        // Casting assumes the controller is a WorkCompleter; any other type throws
        // ClassCastException outside the try.
        WorkCompleter completer = (WorkCompleter) controller;
        File file = new File(owner.application.getFilesDir(), "SAVED_TABS.parcel");
        Bundle state = null;
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            // A single read may return fewer bytes than asked for, so this loops; if the stream
            // ends early, read holds the real count used below.
            while (read < data.length) {
                int n = inputStream.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(data, 0, read);
            // unmarshall leaves the position at the end of the data, so it must be rewound before
            // readBundle.
            parcel.setDataPosition(0);
            state = parcel.readBundle(getClass().getClassLoader());
            parcel.recycle();
        } catch (IOException | RuntimeException e) {
            state = null;
        } finally {
            BrowserUtils.closeQuietly(inputStream);
        }
        file.delete();
        if (state != null) {
            // The scan stops at the first gap: with keys for indexes 0, 1 and 3, only tabs 0 and 1
            // are reported.
            for (int i = 0; state.containsKey(LaunchActivity.TAB_KEY + i); i++) {
                completer.notifySucceeded(state.getBundle(LaunchActivity.TAB_KEY + i));
            }
        }
        // Runs even when nothing was restored, so the listener always sees the end.
        completer.complete();
    }
}
