package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.lorbevel.browser.ui.Progressbar.AnimatedProgressBar;

/**
 * The toolbar block of activity_main: the toolbar in its container, the load progress bar under
 * it and the shadow below.
 */
public final class ToolbarLayoutBinding {
    private final LinearLayout rootView;
    public final RelativeLayout container;
    public final Toolbar toolbar;
    public final AnimatedProgressBar progressBar;
    public final View shadow;

    public ToolbarLayoutBinding(LinearLayout rootView, RelativeLayout container, Toolbar toolbar,
            AnimatedProgressBar progressBar, View shadow) {
        this.rootView = rootView;
        this.container = container;
        this.toolbar = toolbar;
        this.progressBar = progressBar;
        this.shadow = shadow;
    }

    public final LinearLayout getRoot() {
        return rootView;
    }
}
