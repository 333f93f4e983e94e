/*
 * Binds the manage-space buttons to ManageSpaceActivity: id 0 clears the data the user selected,
 * and every other id resets the checkboxes instead. Each button needs its own instance, since the
 * id is fixed when the listener is built.
 */
package com.lorbevel.browser.ui;

import android.view.View;

public final class ManageSpaceClickListener implements View.OnClickListener {
    public final int actionId;
    public final ManageSpaceActivity activity;

    public ManageSpaceClickListener(ManageSpaceActivity manageSpaceActivity, int actionId) {
        this.actionId = actionId;
        this.activity = manageSpaceActivity;
    }

    @Override
    public final void onClick(View view) {
        int actionId = this.actionId;
        ManageSpaceActivity activity = this.activity;
        switch (actionId) {
            case 0:
                ManageSpaceActivity.clearSelectedData(activity);
                return;
            default:
                ManageSpaceActivity.resetCheckboxes(activity);
        }
    }
}
