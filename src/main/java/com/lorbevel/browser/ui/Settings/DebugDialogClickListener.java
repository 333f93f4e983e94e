/*
 * Handles dialog clicks for the debug settings screen. Kinds 0 and 2 record the tapped choice on
 * the fragment. Kind 1 and any other kind apply the recorded user agent or server through static
 * methods of DebugSettingsFragment.
 */
package com.lorbevel.browser.ui.Settings;

import android.content.DialogInterface;

public final class DebugDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final DebugSettingsFragment fragment;

    public DebugDialogClickListener(DebugSettingsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                // The index is stored one higher than the list position, so the first entry (which
                // 0) gives userAgentIndex 1.
                fragment.userAgentIndex = which + 1;
                break;
            }
            case 1: {
                DebugSettingsFragment.applyUserAgent(fragment);
                break;
            }
            case 2: {
                // Unlike the user agent, the server index is stored as the list position
                // unchanged.
                fragment.serverIndex = which;
                break;
            }
            default: {
                DebugSettingsFragment.applyServer(fragment);
            }
        }
    }
}
