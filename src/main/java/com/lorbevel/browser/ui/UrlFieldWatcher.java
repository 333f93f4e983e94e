/*
 * Keeps the toolbar's trailing icons in step with the URL field. While the field is empty the
 * voice icon shows and the clear icon is gone; once it holds text, the two swap. Only
 * onTextChanged does work; the other two callbacks are empty.
 */
package com.lorbevel.browser.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import app.databinding.DownloadBinding;

final class UrlFieldWatcher implements TextWatcher {
    final BrowserMainActivity browser;

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        // For example, deleting the last character gives length 0, so the voice icon returns;
        // typing one character hides it again.
        if (text.length() == 0) {
            ((ImageView) ((DownloadBinding) BrowserMainActivity.getToolbarBinding(this.browser).contentBinding).clearIcon).setVisibility(View.GONE);
            ((ImageView) ((DownloadBinding) BrowserMainActivity.getToolbarBinding(this.browser).contentBinding).voiceIcon).setVisibility(View.VISIBLE);
        } else {
            ((ImageView) ((DownloadBinding) BrowserMainActivity.getToolbarBinding(this.browser).contentBinding).clearIcon).setVisibility(View.VISIBLE);
            ((ImageView) ((DownloadBinding) BrowserMainActivity.getToolbarBinding(this.browser).contentBinding).voiceIcon).setVisibility(View.GONE);
        }
    }

    UrlFieldWatcher(BrowserMainActivity mainActivity) {
        this.browser = mainActivity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
