package app.databinding;

import android.view.View;
import android.view.ViewGroup;

/**
 * A block of activity_main with three views the main screen works on: the home page (its
 * coordinator, app bar and list) or the page content (the frame that holds the tab views, and the
 * video download button with its icon). The fields of the other kind are null.
 */
public final class MultiViewBinding {
    private final ViewGroup rootView;
    public final View coordinator;
    public final View appBar;
    public final View recyclerView;
    public final View frame;
    public final View downloadButton;
    public final View downloadIcon;

    public MultiViewBinding(ViewGroup rootView, View coordinator, View appBar, View recyclerView) {
        this.rootView = rootView;
        this.coordinator = coordinator;
        this.appBar = appBar;
        this.recyclerView = recyclerView;
        this.frame = null;
        this.downloadButton = null;
        this.downloadIcon = null;
    }

    public MultiViewBinding(ViewGroup rootView, View frame, View downloadButton, View downloadIcon, int kind) {
        this.rootView = rootView;
        this.frame = frame;
        this.downloadButton = downloadButton;
        this.downloadIcon = downloadIcon;
        this.coordinator = null;
        this.appBar = null;
        this.recyclerView = null;
    }

    public final ViewGroup getRoot() {
        return rootView;
    }
}
