/*
 * Forwards each click to a ViewClickCallback, passing the clicked view and the fixed integer id
 * given at construction, so one callback can tell click sources apart.
 */
package com.velsalin.fireworklibrary.generated.callback;

import android.view.View;

public final class ViewClickAdapter implements View.OnClickListener {
    final ViewClickCallback mListener;
    final int mSourceId;
    public ViewClickAdapter(ViewClickCallback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public final void onClick(View v) {
        mListener.onItemClick(v, mSourceId);
    }
}
