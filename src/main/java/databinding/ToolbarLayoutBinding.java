package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.lorbevel.browser.ui.Progressbar.AnimatedProgressBar;

/**
 * The toolbar block of activity_main: the toolbar in its container, the load progress bar under
 * it and the shadow below, all in the content column.
 */
public final class ToolbarLayoutBinding {
    private final RelativeLayout rootView;
    public final RelativeLayout container;
    public final AnimatedProgressBar progressBar;
    public final Toolbar toolbar;
    public final LinearLayout content;
    public final View shadow;

    public ToolbarLayoutBinding(RelativeLayout rootView, RelativeLayout container,
            AnimatedProgressBar progressBar, Toolbar toolbar, LinearLayout content, View shadow) {
        this.rootView = rootView;
        this.container = container;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.content = content;
        this.shadow = shadow;
    }

    public final RelativeLayout getRoot() {
        return rootView;
    }
}
