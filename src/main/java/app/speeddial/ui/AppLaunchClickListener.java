/*
 * Launches one of two apps whose package names the owning HomeAdapter2 holds, or opens that app's
 * store listing when it is not installed. The constructor's id chooses the package: 0 reads
 * downloaderPackage and any other value reads vpnPackage. Both branches run the same steps on
 * owner.context: check installation through the PackageManager, start the package's launch intent,
 * or else try a market: URI and fall back to a web store URL.
 */
package app.speeddial.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

final class AppLaunchClickListener implements View.OnClickListener {
    public final int id;
    final HomeAdapter2 owner;

    AppLaunchClickListener(HomeAdapter2 owner, int id) {
        this.id = id;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Set to 1 only when getPackageInfo succeeds; a NameNotFoundException leaves it 0 and
        // sends control to the store branch.
        int returnIt = 0;
        int id = this.id;
        HomeAdapter2 owner = this.owner;
        switch (id) {
            case 0:

                String downloader_package = owner.downloaderPackage;

                PackageManager pm = owner.context.getPackageManager();
                try {
                    pm.getPackageInfo(downloader_package, PackageManager.GET_ACTIVITIES);
                    // check if app installed
                    returnIt = 1;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                if (returnIt != 0) {
                    Intent intent = owner.context.getPackageManager().getLaunchIntentForPackage(owner.downloaderPackage);
                    // getLaunchIntentForPackage returns null for a package with no launcher
                    // activity, and then the click does nothing.
                    if (intent != null) {
                        owner.context.startActivity(intent);
                    }

                } else {
                    try {
                        // The market: scheme needs an installed store app; without one
                        // startActivity throws ActivityNotFoundException and the https store page
                        // is opened instead.
                        owner.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + owner.downloaderPackage)));
                    } catch (ActivityNotFoundException e) {
                        owner.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + owner.downloaderPackage)));
                    }
                }
                return;

            // Every id other than 0 lands here, so any such id uses vpnPackage.
            default:
                String vpnPackageName = owner.vpnPackage;

                PackageManager pckgManager = owner.context.getPackageManager();
                try {
                    pckgManager.getPackageInfo(vpnPackageName, PackageManager.GET_ACTIVITIES);
                    // check if app installed
                    returnIt = 1;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                if (returnIt != 0) {
                    Intent intent = owner.context.getPackageManager().getLaunchIntentForPackage(owner.vpnPackage);
                    if (intent != null) {
                        owner.context.startActivity(intent);
                    }

                } else {
                    try {
                        owner.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + owner.vpnPackage)));
                    } catch (ActivityNotFoundException e) {
                        owner.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + owner.vpnPackage)));
                    }
                }
                return;
        }

    }
}
