/*
 * Holds a row's VPN proxy and downloader containers and hides the downloader container as soon as
 * the holder is built.
 */
package app.speeddial.ui;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bharat.browser.R;

public final class VpnDownloaderViewHolder extends RecyclerView.ViewHolder {
    ConstraintLayout vpnProxyContainer;
    ConstraintLayout downloaderContainer;
    public VpnDownloaderViewHolder(View view) {
        super(view);
        vpnProxyContainer = (ConstraintLayout) view.findViewById(R.id.vpn_proxy_container);
        downloaderContainer = (ConstraintLayout) view.findViewById(R.id.downloader_container);
        // INVISIBLE keeps the container's layout space, unlike GONE, so the rest of the row keeps
        // its place.
        downloaderContainer.setVisibility(View.INVISIBLE);
    }
}
