/*
 * Shows list-style menus in a transparent AlertDialog and sizes dialogs to fit the screen.
 * showListDialog turns each MenuAction's label resource into a row. It hides the tab rows inside
 * WebViewActivity and NewsActivity, then installs a MenuItemClickListener that runs the picked
 * action and closes the dialog.
 */
package app.menu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bharat.browser.R;
import com.lorbevel.browser.ui.FullScreenWebApp.WebViewActivity;
import com.lorbevel.browser.ui.NewsActivity;


import java.util.ArrayList;

public abstract class MenuDialogs {

    /**
     * Width is the smaller of dialog_max_size and the screen width minus padding on both sides,
     * and height wraps the content. For example, a 1080 px screen with 32 px padding gives 1016,
     * so a 600 px maximum wins.
     */
    public static void setDialogWidth(Context context, Dialog dialog) {
        int maxWidth = Math.round(context.getResources().getDimension(R.dimen.dialog_max_size));
        int padding = Math.round(context.getResources().getDimension(R.dimen.dialog_padding));
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x - (padding * 2);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(maxWidth > width ? width : maxWidth, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public static void showListDialog(Activity activity, String title, MenuAction item1, MenuAction... items) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.list_dialog, null);
        TextView titleView = dialogView.findViewById(R.id.dialog_title);
        ListView list = dialogView.findViewById(R.id.dialog_list);
        ArrayAdapter<String> modes = new ArrayAdapter(activity, android.R.layout.simple_list_item_1);
        // Keeps every action in its original order, including those whose rows are removed below,
        // so adapter positions and list indices can differ.
        ArrayList<MenuAction> menuActions = new ArrayList<>(1);
        menuActions.add(item1);
        for (MenuAction item : items) {
            menuActions.add(item);
        }
        for (MenuAction item : menuActions) {
            modes.add(activity.getString(MenuAction.getCode(item)));
        }
        // An empty or null title leaves the layout's own title text.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (activity instanceof WebViewActivity || activity instanceof NewsActivity) {
                // Rows are removed by matching label text, and each call removes only the first
                // matching row.
                modes.remove(activity.getResources().getString(R.string.dialog_open_new_tab));
                modes.remove(activity.getResources().getString(R.string.dialog_open_background_tab));

        }
        list.setAdapter(modes);
        list.setDivider(null);
        builder.setView(dialogView);
        AlertDialog dialog = builder.show();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        MenuDialogs.setDialogWidth(activity, dialog);
        // The listener is attached after show() because it needs the created dialog in order to
        // dismiss it.
        MenuItemClickListener listener = new MenuItemClickListener(activity, menuActions, dialog);
        list.setOnItemClickListener(listener);
    }

}
