/*
 * Bare activity that only shows the activity_test layout, with no logic, state or interaction of
 * its own.
 */
package com.lorbevel.browser.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bharat.browser.R;

public class Test extends AppCompatActivity {

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }
}
