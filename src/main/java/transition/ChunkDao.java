package transition;

import android.graphics.Rect;

/**
 * The screen bounds of the tab card that was tapped, where the tab's zoom-in starts.
 */
public final class ChunkDao {
    private final Rect bounds;

    public ChunkDao(Rect bounds) {
        this.bounds = bounds;
    }

    public final Rect getBounds() {
        return bounds;
    }
}
