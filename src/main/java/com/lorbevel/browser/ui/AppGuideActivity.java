/*
 * Shows a guide screen. The system bar flags are chosen from the current night mode, then the
 * layout is inflated and the status bar colored. Two image views get fixed drawables, and the
 * enter button is wired to a GuideClickListener holding this activity and 0.
 */
package com.lorbevel.browser.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.browser.BrowserUtils;

import com.bharat.browser.R;

public class AppGuideActivity extends AppCompatActivity {

    public static final int POS_CANCEL = 0;
    ImageView appIconView, videoDownloadImage;

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        switch (getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_NO:
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                // setSystemUiVisibility replaces the whole flag set, so after this case the flags
                // are fullscreen layout plus light status bar, not those of the previous call.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                break;
        }
        // An undefined night mode matches neither case and leaves the window flags as they were
        // before this layout is set.
        setContentView(R.layout.app_guide_internet);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.welcome_bg_white));
        appIconView = findViewById(R.id.app_icon);
        videoDownloadImage = findViewById(R.id.video_dw_image);
        int defaultState = BrowserUtils.DEFAULT_STATE;
        appIconView.setImageResource(R.drawable.super_icon_n);
        videoDownloadImage.setImageResource(R.drawable.video_downloader_su);
        Button enterBtn = findViewById(R.id.enter_mi);
        enterBtn.setOnClickListener(new GuideClickListener(this, 0));

    }
}
