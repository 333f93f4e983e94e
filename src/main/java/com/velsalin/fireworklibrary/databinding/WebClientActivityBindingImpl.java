/*
 * Binds the web page screen layout. It maps six view slots, and on the first full rebind it
 * attaches a single back-button listener that forwards clicks to the event handler's
 * onBackPressed. No observable fields are tracked, so a rebind only ever attaches that listener.
 */
package com.velsalin.fireworklibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.bharat.browser.R;
import com.velsalin.fireworklibrary.IdResources;
import com.velsalin.fireworklibrary.generated.callback.ViewClickAdapter;
import com.velsalin.fireworklibrary.generated.callback.ViewClickCallback;
import com.velsalin.fireworklibrary.views.FireworkWebClientActivity;

public final class WebClientActivityBindingImpl extends WebClientActivityBinding implements ViewClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final View.OnClickListener backClickListener;
    /**
     * Starts non-zero, so hasPendingBindings is true before the constructor's invalidateAll
     * narrows the flags to 2.
     */
    private long mDirtyFlags = -1L;
    private final RelativeLayout rootLayout;

    static {
        sViewsWithIds.put(IdResources.titleLayout, 2);
        sViewsWithIds.put(IdResources.video_type, 3);
        sViewsWithIds.put(IdResources.webview, 4);
        sViewsWithIds.put(IdResources.loading, 5);
    }

    public WebClientActivityBindingImpl(View root) {
        // Slot 0 is the root layout and slot 1 the back button; slots 2 to 5 come from the id
        // table above.
        this(root, ViewDataBinding.mapBindings(null, root, 6, sIncludes, sViewsWithIds));
    }

    // The views are mapped once and then handed to the superclass.
    private WebClientActivityBindingImpl(View root, Object[] bindings) {
        super(root, (ImageView) bindings[1], (ProgressBar) bindings[5], (LinearLayout) bindings[2], (TextView) bindings[3], (WebView) bindings[4]);
        // Clears the layout tags that mapBindings used to find these views.
        this.back.setTag((Object) null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        root.setTag(R.id.dataBinding, this);
        // The only click listener in this binding, so onItemClick never needs to inspect the id.
        this.backClickListener = new ViewClickAdapter(this, 1);
        invalidateAll();
    }

    @Override
    public final void onItemClick(View view, int callbackId) {
        boolean hasHandler = true;
        FireworkWebClientActivity eventHandler = this.mEventHandler;
        if (eventHandler == null) {
            hasHandler = false;
        }
        if (hasHandler) {
            eventHandler.onBackPressed(view);
        }
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Bit 2 comes only from invalidateAll(), so the listener is attached only on a full rebind.
        if ((dirtyFlags & 2) != 0) {
            this.back.setOnClickListener(this.backClickListener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0 ? true : false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int fieldId, Object localized, int state) {
        return false;
    }
}
