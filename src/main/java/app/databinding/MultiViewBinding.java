package app.databinding;

import android.view.View;
import android.view.ViewGroup;

/**
 * A block of activity_main with three views, chosen by kind: 1 the page content (the frame that
 * holds the tab views, and the video download button with its icon), 2 the home page (its app
 * bar, coordinator and list), 3 the skin picker, of which only the root is kept. Fields of the
 * other kinds are null.
 */
public final class MultiViewBinding {
    private final ViewGroup rootView;
    public final View coordinator;
    public final View appBar;
    public final View recyclerView;
    public final View frame;
    public final View downloadButton;
    public final View downloadIcon;

    public MultiViewBinding(ViewGroup rootView, View first, View second, View third, int kind) {
        this.rootView = rootView;
        this.frame = kind == 1 ? first : null;
        this.downloadButton = kind == 1 ? second : null;
        this.downloadIcon = kind == 1 ? third : null;
        this.appBar = kind == 2 ? first : null;
        this.coordinator = kind == 2 ? second : null;
        this.recyclerView = kind == 2 ? third : null;
    }

    public final ViewGroup getRoot() {
        return rootView;
    }
}
