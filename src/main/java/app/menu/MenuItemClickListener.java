/*
 * Maps a clicked row of a menu dialog back to its MenuAction, runs that action and then dismisses
 * the dialog.
 */
package app.menu;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import com.lorbevel.browser.ui.FullScreenWebApp.WebViewActivity;
import com.lorbevel.browser.ui.NewsActivity;

import java.util.ArrayList;
import java.util.List;

public final class MenuItemClickListener implements AdapterView.OnItemClickListener {
    public final Activity activity;
    public final List items;
    public final Dialog dialog;

    public MenuItemClickListener(Activity activity, ArrayList items, AlertDialog dialog) {
        this.activity = activity;
        this.items = items;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Activity activity = this.activity;
        List list = this.items;
        // The tab entries are removed from the adapter for these activities, so shift the position back onto the action list
        if ((activity instanceof WebViewActivity) || (activity instanceof NewsActivity)) {
            int position1 = position;
            int size = list.size();
            // Only the two menu sizes built by ContextMenuHelper are remapped. With 4 actions
            // (link menu), rows 0 and 1 become 2 and 3. With 6 actions (image menu), rows 2 and 3
            // become 4 and 5, so row 2 runs the copy entry. Other sizes pass through unchanged.
            if (size != 4) {
                if (size != 6) {
                    position = position1;
                } else if (position1 == 2 || position1 == 3) {
                    position = position1 + 2;
                } else {
                    position = position1;
                }
            } else if (position1 == 0 || position1 == 1) {
                position = position1 + 2;
            } else {
                position = position1;
            }
        }

        ((MenuAction) list.get(position)).run();
        this.dialog.dismiss();
    }
}
