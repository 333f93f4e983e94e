package jobs;

import androidx.recyclerview.widget.RecyclerView;

import app.speeddial.ui.SpeedDialAdapter;

import app.browser.data.ImageLoader;

import com.lorbevel.browser.ui.Settings.AboutSettingsFragment;

/**
 * Background jobs posted with an owner and a mode. Mode 7: write the owner ImageLoader's disk
 * cache journal out. Mode 9: the speed dial fetches its sponsored tiles again. Mode 10: the About
 * page's taps toward debug settings start over from 0. Modes 11 and 12: the normal and the
 * incognito tab list rebind after a move.
 */
public final class ResetDebugCounterTask implements Runnable {
    private final Object owner;
    private final int mode;

    public ResetDebugCounterTask(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 7) {
            ImageLoader.flushDiskCache((ImageLoader) owner);
        } else if (mode == 9) {
            SpeedDialAdapter.fetchAffinityItems((SpeedDialAdapter) owner);
        } else if (mode == 10) {
            ((AboutSettingsFragment) owner).tapCount = 0;
        } else if (mode == 11 || mode == 12) {
            ((RecyclerView.Adapter) owner).notifyDataSetChanged();
        }
    }
}
