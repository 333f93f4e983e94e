/*
 * Routes a RadioGroup's checked-change event to a search-engine handler chosen by the id given at
 * construction, passing the stored group instead of the event's group and ignoring checkedId.
 */
package app.speeddial.ui;

import android.widget.RadioGroup;

import com.lorbevel.browser.ui.Settings.BaseSettingsFragment;

public final class CheckedChangeDispatcher implements RadioGroup.OnCheckedChangeListener {
    public final int id;
    /**
     * Typed Object because the expected class depends on id: 0 needs a HomeAdapter2 and any other
     * id a BaseSettingsFragment; a mismatch throws ClassCastException when the event fires.
     */
    public final Object owner;
    public final RadioGroup radioGroup;

    public CheckedChangeDispatcher(Object owner, RadioGroup group, int id) {
        this.id = id;
        this.owner = owner;
        this.radioGroup = group;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        int id = this.id;
        RadioGroup container = this.radioGroup;
        Object owner = this.owner;
        switch (id) {
            case 0:
                HomeAdapter2.onSearchEngineChecked((HomeAdapter2) owner, container);
                return;

            default:
                BaseSettingsFragment.saveSearchEngineChoice((BaseSettingsFragment) owner, container);
                return;

        }
    }
}
