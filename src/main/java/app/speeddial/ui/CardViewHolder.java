/*
 * Holds the four shortcut cards of a home-screen row (video downloader, private browsing, status
 * downloader, downloads) and sizes their labels and icons once, at construction. The constructor
 * looks up each card, label and icon by resource id. It then reads one text size and one icon size
 * through the owning HomeAdapter2's context and applies each to all four. The fields are
 * package-private, so other classes in app.speeddial.ui can reach the cards after construction.
 */
package app.speeddial.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.browser.BrowserUtils;

import com.bharat.browser.R;

public final class CardViewHolder extends ViewHolder {
    CardView videoDownloaderCard;
    CardView privateBrowsingCard;
    CardView statusDownloaderCard;
    CardView downloadsCard;
    TextView videoDownloaderText;
    TextView privateBrowsingText;
    TextView statusDownloaderText;
    TextView downloadsText;
    ImageView videoIcon;
    ImageView privateBrowsingIcon;
    ImageView statusDownloaderIcon;
    ImageView downloadsIcon;

    public CardViewHolder(HomeAdapter2 owner, View view) {
        super(view);
        videoDownloaderCard = view.findViewById(R.id.card_video_downloader);
        privateBrowsingCard = view.findViewById(R.id.card_private_brows);
        statusDownloaderCard = view.findViewById(R.id.card_status_downloader);
        downloadsCard = view.findViewById(R.id.downloads);

        videoDownloaderText = view.findViewById(R.id.txt_video_downloader);
        privateBrowsingText = view.findViewById(R.id.txt_private_browsing);
        statusDownloaderText = view.findViewById(R.id.txt_status_downloader);
        statusDownloaderText = view.findViewById(R.id.txt_status_downloader);
        downloadsText = view.findViewById(R.id.txt_downloads);

        videoIcon = view.findViewById(R.id.video_icon);
        privateBrowsingIcon = view.findViewById(R.id.private_brows_icon);
        statusDownloaderIcon = view.findViewById(R.id.status_downloader_icon);
        downloadsIcon = view.findViewById(R.id.downloads_icon);

        Context context = owner.context;
        int width_in_dp = BrowserUtils.DEFAULT_STATE;
        // getDimension already returns pixels scaled for the display, so setTextSize is called
        // with unit 0 (TypedValue.COMPLEX_UNIT_PX); passing an sp unit would scale the value a
        // second time.
        float textSize = context.getResources().getDimension(R.dimen.sp_value_14);
        videoDownloaderText.setTextSize(0, textSize);
        privateBrowsingText.setTextSize(0, textSize);
        statusDownloaderText.setTextSize(0, textSize);
        downloadsText.setTextSize(0, textSize);

        // The one scaled size is written to both the width and the height of each icon's existing
        // layout params, so all four icons come out square and equal in size.
        int textSizeIcon = BrowserUtils.getScaledDimension(owner.context, R.dimen.bs_value_18);
        videoIcon.getLayoutParams().width = textSizeIcon;
        videoIcon.getLayoutParams().height = textSizeIcon;
        privateBrowsingIcon.getLayoutParams().width = textSizeIcon;
        privateBrowsingIcon.getLayoutParams().height = textSizeIcon;
        statusDownloaderIcon.getLayoutParams().width = textSizeIcon;
        statusDownloaderIcon.getLayoutParams().height = textSizeIcon;
        downloadsIcon.getLayoutParams().width = textSizeIcon;
        downloadsIcon.getLayoutParams().height = textSizeIcon;
    }
}
