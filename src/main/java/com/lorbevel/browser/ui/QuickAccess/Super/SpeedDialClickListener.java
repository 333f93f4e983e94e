/*
 * Handles the three controls of SpeedDialActivity, chosen by the action code passed to the
 * constructor. Back and cancel both hide the keyboard and close the screen. Submit reads the two
 * fields, picks a random tile colour, checks the title and then the URL, and takes an upper-case
 * initial from the host. It then inserts a new entry or updates the edited one through
 * DatabaseHelper before closing. A failed check sets an error on its field, focuses that field and
 * keeps the screen open.
 */
package com.lorbevel.browser.ui.QuickAccess.Super;

import android.graphics.Color;
import android.util.Patterns;
import android.view.View;
import android.widget.Toast;

import com.bharat.browser.R;
import com.lorbevel.browser.beans.QuickAccessBean;

import app.browser.data2.DatabaseHelper;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Objects;

import app.browser.BrowserUtils;

public final class SpeedDialClickListener implements View.OnClickListener {
    public final int action;
    public final SpeedDialActivity activity;

    @Override
    public void onClick(View view) {
        // Action 0 is the back icon and action 1 the cancel text; both behave the same.
        switch (action) {
            case 0:
                activity.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                activity.finish();
                break;
            case 1:
                activity.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                activity.finish();
                break;
            default:
                Objects.requireNonNull(activity.nameInput.getText());
                String name = activity.nameInput.getText().toString();
                Objects.requireNonNull(activity.urlInput.getText());
                String url = activity.urlInput.getText().toString();
                // The colour is drawn before any check runs, and any value other than 2 through 8
                // takes the default colour of case 1.
                int rValue = BrowserUtils.randomInRange(1, 9);
                int colorCode;
                switch (rValue) {
                    case 1:
                    default:
                        colorCode = Color.argb(255, 28, 183, 234);
                        break;
                    case 2:
                        colorCode = Color.argb(255, 17, 183, 245);
                        break;
                    case 3:
                        colorCode = Color.argb(255, 207, 55, 30);
                        break;
                    case 4:
                        colorCode = Color.argb(255, 250, 123, 64);
                        break;
                    case 5:
                        colorCode = Color.argb(255, 4, 174, 57);
                        break;
                    case 6:
                        colorCode = Color.argb(255, 35, 113, 255);
                        break;
                    case 7:
                        colorCode = Color.argb(255, 201, 0, 118);
                        break;
                    case 8:
                        colorCode = Color.argb(255, 103, 78, 167);
                        break;
                }
                // The checks run in order: empty title, empty URL, then URL pattern. The first
                // failure marks its field and returns, so only one error shows per click.
                if (name.isEmpty()) {
                    activity.nameInput.setError(activity.getResources().getString(R.string.please_enter_valid_title));
                    activity.nameInput.requestFocus();
                    return;
                }
                if (url.isEmpty()) {
                    activity.urlInput.setError(activity.getResources().getString(R.string.please_enter_valid_url));
                    activity.urlInput.requestFocus();
                    return;
                }
                // The pattern test runs on the untrimmed text; trimming happens only after it
                // passes.
                if (!Patterns.WEB_URL.matcher(url).matches()) {
                    activity.urlInput.setError(activity.getResources().getString(R.string.url_has_invalid_characters));
                    activity.urlInput.requestFocus();
                    return;
                }
                url = url.trim();
                try {
                    // Text without a scheme, such as a bare host name, parses as a URI with no
                    // host, so the initial falls back to the URL's first character.
                    URI uri = new URI(url);
                    String domain = uri.getHost();
                    if (domain != null) {
                        if (domain.startsWith("www.")) {
                            domain = domain.substring(4);
                        }
                    } else {
                        domain = null;
                    }
                    char imageName = domain != null ? domain.charAt(0) : url.charAt(0);
                    if (activity.editingBean != null) {
                        // If the stored name is empty and the URL text is unchanged apart from
                        // case, only the title is rewritten and the stored URL, name and colour
                        // are kept. Otherwise the raw URL text, a fresh initial and the new random
                        // colour are written.
                        if (activity.editingBean.getName().isEmpty() && activity.urlInput.getText().toString().equalsIgnoreCase(activity.editingBean.getUrl())) {
                            DatabaseHelper.getInstance(activity).updateQuickAccess(activity.editingBean.getId(), activity.nameInput.getText().toString(), activity.editingBean.getUrl(), activity.editingBean.getName(), activity.editingBean.getColorCode());
                        } else {
                            DatabaseHelper.getInstance(activity).updateQuickAccess(activity.editingBean.getId(), activity.nameInput.getText().toString(), activity.urlInput.getText().toString(), String.valueOf(imageName).toUpperCase(), colorCode);
                        }
                        Toast.makeText(activity, activity.getResources().getString(R.string.speed_dial_updated), Toast.LENGTH_SHORT).show();
                    } else {
                        QuickAccessBean quickAccessBean = new QuickAccessBean();
                        quickAccessBean.setTitle(name);
                        quickAccessBean.setUrl(url);
                        quickAccessBean.setColorCode(colorCode);
                        quickAccessBean.setName(String.valueOf(imageName).toUpperCase());
                        // New entries store the trimmed URL and the upper-cased initial as their
                        // name.
                        DatabaseHelper.getInstance(activity).insertQuickAccess(quickAccessBean);
                        Toast.makeText(activity, activity.getResources().getString(R.string.speed_dial_added), Toast.LENGTH_SHORT).show();
                    }
                    activity.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                    activity.urlInput.setError(activity.getResources().getString(R.string.url_has_invalid_characters));
                    activity.urlInput.requestFocus();
                    return;
                }
                // Reached only after a successful insert or update.
                activity.finish();
        }
    }

    public SpeedDialClickListener(SpeedDialActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
}
