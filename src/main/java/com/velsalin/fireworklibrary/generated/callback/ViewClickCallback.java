/*
 * Receives a clicked view together with the integer id of its click source.
 */
package com.velsalin.fireworklibrary.generated.callback;

import android.view.View;

public interface ViewClickCallback {
    void onItemClick(View v, int dataItem);
}
