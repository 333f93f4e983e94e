/*
 * Routes clicks on home-screen controls to HomeAdapter2 actions chosen by the id passed at
 * construction. Ids 0 to 7 each select one action, and any other id opens the history page. Most
 * cases delegate to static HomeAdapter2 methods. Case 4 builds a URL-input dialog in place and
 * wires its info header, OK button, text field and cancel button to further listeners.
 */
package app.speeddial.ui;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.browser.BrowserUtils;
import app.menu.MenuClickListener;

import com.bharat.browser.R;
import com.google.android.material.textfield.TextInputEditText;

public final class HomeClickDispatcher implements View.OnClickListener {
    public final int id;
    public final HomeAdapter2 owner;

    public HomeClickDispatcher(HomeAdapter2 owner, int id) {
        this.id = id;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int id = this.id;
        HomeAdapter2 owner = this.owner;
        switch (id) {
            case 0:
                HomeAdapter2.showSearchEngineDialog(owner);
                return;
            case 1:
                HomeAdapter2.startVoiceSearch(owner);
                return;
            case 2:
                HomeAdapter2.showClearDialog(owner);
                return;
            case 3:
                BrowserUtils.showAdBlockDialog(owner.context);
                return;
            case 4:
                // Without a context no Dialog can be built, so in that case the click does
                // nothing.
                if (owner.context != null) {
                    final Dialog dialog = new Dialog(owner.context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.download_video_input_form);

                    TextView okButton = dialog.findViewById(R.id.download_button);
                    TextView cancelButton = dialog.findViewById(R.id.cancel_popup);
                    LinearLayout infoButton = dialog.findViewById(R.id.heading_info_lay);
                    final TextInputEditText searchBar = dialog.findViewById(R.id.fb_downloader_url_input);

                    // Id 8 has no case of its own and falls to default, so tapping the info header
                    // opens the history page.
                    infoButton.setOnClickListener(new HomeClickDispatcher(owner, 8));
                    okButton.setOnClickListener(new MenuClickListener(owner, searchBar, dialog, 2));
                    searchBar.setOnEditorActionListener(new EditorActionDispatcher(owner, searchBar, dialog));
                    cancelButton.setOnClickListener(new DialogDismissListener(dialog, 4));

                    // show() sits inside this check, so the dialog appears only after its window
                    // is set to full width and wrapped height (-1 and -2), a transparent
                    // background and bottom gravity (80).
                    if (dialog.getWindow() != null) {
                        dialog.getWindow().setLayout(-1, -2);
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        dialog.getWindow().setGravity(80);
                        dialog.show();
                    }
                }
                return;
            case 5:
                HomeAdapter2.openIncognitoTab(owner);
                return;
            case 6:
                HomeAdapter2.openDownloads(owner);
                return;
            case 7:
                HomeAdapter2.trackWaStatusOpened(owner);
                return;
            default:
                HomeAdapter2.openHistoryPage(owner);
                return;
        }
    }
}
