package jobs;

import app.browser.data.ImageLoader;

/**
 * Background jobs posted with an owner and a mode. Mode 7: write the owner ImageLoader's disk
 * cache journal out.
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
        }
    }
}
