/*
 * Screen that hosts the download lists in a two-page ViewPager2 with tabs, starting on page 1 or
 * page 0 according to the open_downloading extra. While resumed, it registers a kind 1
 * DownloadActionReceiver for the download broadcast, and it unregisters that receiver on pause.
 * The receiver posts completion snackbars back through this activity's main-looper handler.
 * Permission results, page selection and leaving the selection toolbar all reload the shared
 * CompletedDownloadedListFragment instance. The status bar is coloured from night mode and the
 * incognito flag, and a finished file can be opened at once when the launch extras ask for it.
 */
package com.lorbevel.browser.ui.Download;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import app.browser.UrlUtils;
import callbacks.DelegatingCallback;
import com.bharat.browser.R;
import com.lorbevel.browser.downloader.report.ReportStructure;
import com.lorbevel.browser.ui.ThemableBrowserActivity;
import com.google.android.material.tabs.TabLayoutMediator;
import download.DownloadTaskManager;
import databinding.ActivityDownloadManagerBinding;
import downloads.DownloadHost;
import app.download.actions.DownloadPagerAdapter;
import app.download.actions.IndexedClickListener;
import permission.PermissionCallback;
import permission.PermissionListener;
import app.browser.data2.SettingsStore;
import util.FileUtils;

import java.util.Map;

public class DownloadManagerActivity extends ThemableBrowserActivity
        implements PermissionListener, DownloadHost {
    public static final int DEFAULT_MODE = 0;
    public boolean incognito;
    private final String tag = "DownloadManagerActivity";
    /**
     * Main-looper handler exposed through getHandler. The kind 1 receiver posts its snackbar
     * runnable here.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ActivityDownloadManagerBinding binding;
    /**
     * Filled in onCreate from SettingsStore.getInstance and exposed through getDownloadHelper.
     */
    private SettingsStore downloadHelper;
    private DownloadTaskManager database;
    /**
     * Read from the open_downloading extra in onCreate. It picks both the overflow icon and the
     * starting page.
     */
    private boolean openDownloading;
    /**
     * Created with the activity itself, so the receiver's kind 1 branch can cast its target back
     * to this class. It is registered in onResume and unregistered in onPause.
     */
    private final BroadcastReceiver receiver = new DownloadActionReceiver(this, 1);

    /**
     * Static bridge used by DownloadPageChangeListener. It reloads the shared completed-list
     * instance and does not use the activity argument.
     */
    static void refreshCompletedList(DownloadManagerActivity a) {
        CompletedDownloadedListFragment.getInstance().reload();
    }

    static void readTag(DownloadManagerActivity activity) {
        String tag = activity.tag;
    }

    /**
     * Accessor through which DownloadActionReceiver posts onto the main-looper handler.
     */
    static Handler getHandler(DownloadManagerActivity activity) {
        return activity.handler;
    }

    static SettingsStore getDownloadHelper(DownloadManagerActivity activity) {
        return activity.downloadHelper;
    }

    /**
     * Only request code 998 is forwarded to the callback, but the completed list is reloaded for
     * every request code.
     */
    @Override
    public final void onPermissionResult(int requestCode, boolean isGranted, PermissionCallback callback, Map result) {
        if (requestCode == 998) {
            callback.onPermissionResult(requestCode, isGranted, result);
        }
        CompletedDownloadedListFragment.getInstance().reload();
    }

    /**
     * Opens the download guide, passing on the incognito flag.
     */
    @Override
    public final void goto_how_to() {
        // The guide screen is named by a class-name string, so a rename of that class is not
        // caught at compile time.
        Intent intent = new Intent().setClassName(this, "com.lorbevel.browser.ui.QuickAccess.Super.DownloadHelperActivity");
        Bundle extras = new Bundle();
        extras.putBoolean("IsIncognito", incognito);
        intent.putExtras(extras);
        startActivity(intent);
    }

    /**
     * The list is reloaded before the pager switches to page 0 with a smooth scroll.
     */
    public final void showCompletedTab() {
        CompletedDownloadedListFragment.getInstance().reload();
        binding.viewPager.setCurrentItem(0, true);
    }

    /**
     * Chooses status bar colours from the night-mode bits of the current configuration. Light mode
     * gives a white bar with dark icons, or the incognito colour with default icons when incognito
     * is set. Night mode gives black with default icons whatever the incognito flag. An undefined
     * night mode matches neither case and leaves the window unchanged.
     */
    public final void applyStatusBarStyle() {
        switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_NO:
                Window window = DownloadManagerActivity.this.getWindow();
                if (incognito) {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    window.setStatusBarColor(ContextCompat.getColor(
                            DownloadManagerActivity.this,
                            R.color.app_main_incognito_color));
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    window.setStatusBarColor(ContextCompat.getColor(
                            DownloadManagerActivity.this,
                            R.color.white));
                }
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                Window window1 = DownloadManagerActivity.this.getWindow();
                window1.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                window1.setStatusBarColor(ContextCompat.getColor(
                        DownloadManagerActivity.this,
                        android.R.color.black));
                break;
        }

    }

    @Override
    public final void onBackPressed() {
        // A hidden toolbar means the selection toolbar is showing. Back then restores the normal
        // toolbar and tabs and reloads the completed list instead of leaving the screen.
        if (!binding.toolbar.isShown()) {
            binding.selectionToolbar.setVisibility(View.GONE);
            binding.toolbar.setVisibility(View.VISIBLE);
            binding.tabLayout.setVisibility(View.VISIBLE);
            CompletedDownloadedListFragment.getInstance().reload();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // Android calls this only for configuration changes the activity handles itself. In that
        // case, the status bar is restyled for a night-mode switch without recreating the screen.
        applyStatusBarStyle();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be inflated and set as the content view before any binding field is
        // used below.
        binding = ActivityDownloadManagerBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        downloadHelper = SettingsStore.getInstance(this);

        // With no extras, incognito keeps its default of false.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            incognito = b.getBoolean("IsIncognito");
        }

        database = DownloadTaskManager.getInstance(getApplicationContext());
        // Defaults to false, so a plain launch starts on page 0 with the delete overflow icon.
        openDownloading = getIntent().getBooleanExtra("open_downloading", false);

        applyStatusBarStyle();
        InputMethodManager imm = (InputMethodManager)
                getSystemService(INPUT_METHOD_SERVICE);

        if (openDownloading) {
            binding.toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.icons_three_dot));
        } else {
            binding.toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.ic_tab_delete));
        }
        // The toolbar becomes the action bar after its overflow icon is set, and its title and up
        // arrow are then hidden.
        setSupportActionBar(binding.toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }

        // The header button's behaviour lives in IndexedClickListener with index 3.
        binding.headerButton.setOnClickListener(new IndexedClickListener(this, 3));

        DownloadPagerAdapter pagerAdapter = new DownloadPagerAdapter(getSupportFragmentManager(), getLifecycle());
        binding.viewPager.setAdapter(pagerAdapter);
        // One page is kept alive on each side of the current one, so both fragments of the
        // two-page pager stay created while the user swipes.
        binding.viewPager.setOffscreenPageLimit(1);
        // Tab setup is delegated to a kind 2 DelegatingCallback. attach links tab selection to
        // pager scrolling.
        new TabLayoutMediator(binding.tabLayout, binding.viewPager,
                new DelegatingCallback(this, 2))
                .attach();

        if (openDownloading) {
            binding.viewPager.setCurrentItem(1, true);
        } else {
            binding.viewPager.setCurrentItem(0, true);
        }

        // check for permission
        if (getApplicationContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }
        if (Build.VERSION.SDK_INT >= 33) {
            if (getApplicationContext().checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS},
                        1);
            }
        }
        // Opening a finished file needs all of the following: a non-empty from extra, isComplete
        // true, a TaskId above 0, a stored report for that id, and a report state of 5. For
        // example, with from set, isComplete true and TaskId 0, nothing is opened.
        if (getIntent() != null) {
            String from = getIntent().getStringExtra("from");
            if (from != null && !from.equals("")) {
                boolean isComplete = getIntent().getBooleanExtra("isComplete", false);
                if (isComplete) {
                    int taskId = getIntent().getIntExtra("TaskId", 0);
                    if (taskId > 0) {
                        ReportStructure structure = database.getReport(taskId);
                        if (structure != null) {
                            if (structure.state == 5) {
                                UrlUtils.openFile(
                                        this,
                                        structure.saveAddress);
                            }
                        }
                    }
                }
            }
        }
        // From here on, each page selection reloads the completed list.
        binding.viewPager.registerOnPageChangeCallback(new DownloadPageChangeListener(this));
    }

    @Override
    protected final void onPause() {
        super.onPause();
        // Once unregistered, download broadcasts sent while the screen is in the background are
        // not received here.
        FileUtils.unregisterReceiver(
                this,
                receiver);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                                 String[] permissions,
                                                 int[] grantResults) {
        // Every permission answer, granted or not, reloads the completed list.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CompletedDownloadedListFragment.getInstance().reload();
    }

    @Override
    protected final void onResume() {
        super.onResume();
        // The filter admits only the download action, pairing with the unregister in onPause.
        FileUtils.registerReceiver(
                this,
                receiver,
                new IntentFilter("com.lorbevel.browser.download")
        );
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Menu selections are never consumed by this activity.
        return false;
    }
}
