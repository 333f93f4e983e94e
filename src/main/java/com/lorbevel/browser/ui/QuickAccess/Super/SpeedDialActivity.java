/*
 * Hosts a form that adds a new quick-access entry or edits one passed in the "EDIT" intent extra.
 * onCreate styles the status bar for night mode, finds the views, and fills both fields from the
 * bean being edited. It then gives the back, cancel and submit controls a SpeedDialClickListener
 * with actions 0, 1 and 2. The listener reads the package-private fields directly, so they must be
 * assigned here before any click.
 */
package com.lorbevel.browser.ui.QuickAccess.Super;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bharat.browser.R;
import com.lorbevel.browser.beans.QuickAccessBean;
import com.google.android.material.textfield.TextInputEditText;

import app.browser.data.QuickAccessController;

import java.util.Objects;

public class SpeedDialActivity extends AppCompatActivity {
    ImageView backButton;
    TextInputEditText nameInput;
    TextInputEditText urlInput;
    Button submitButton;
    TextView cancelText;
    QuickAccessController repository;
    /**
     * Null when adding; when it is non-null, the submit action updates this entry by its id
     * instead of inserting a new one.
     */
    QuickAccessBean editingBean;
    Intent editIntent;
    InputMethodManager inputMethodManager;

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.left_to_right_activity, R.anim.right_to_left_activity);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_dial);
        // Only the night bits are checked; an undefined mode matches neither case and leaves the
        // theme colours in place.
        switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_NO:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                getWindow().getDecorView().setSystemUiVisibility(0);
                getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.black));
                break;
        }
        backButton = findViewById(R.id.speed_dial_back);
        cancelText = findViewById(R.id.cancel_text);
        nameInput = findViewById(R.id.speed_dial_input_name);
        urlInput = findViewById(R.id.speed_dial_input_url);
        submitButton = findViewById(R.id.submit_button);
        repository = QuickAccessController.getInstance(SpeedDialActivity.this);
        editIntent = getIntent();
        Objects.toString(editIntent);
        if (editIntent != null) {
            // An absent extra gives null, so both fields stay empty for a new entry.
            editingBean = (QuickAccessBean) editIntent.getSerializableExtra("EDIT");
            Objects.toString(editingBean);
            if (editingBean != null) {
                nameInput.setText(editingBean.getTitle());
                urlInput.setText(editingBean.getUrl());
            }
        }
        // Every listener action uses this to hide the keyboard, so it must be set before the
        // listeners are attached.
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        backButton.setOnClickListener(new SpeedDialClickListener(SpeedDialActivity.this, 0));
        cancelText.setOnClickListener(new SpeedDialClickListener(SpeedDialActivity.this, 1));
        submitButton.setOnClickListener(new SpeedDialClickListener(SpeedDialActivity.this, 2));
    }

}
