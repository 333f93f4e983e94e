// Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime): maps a layout
// id and its inflated root to the generated binding class.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    /** Mappers of the libraries whose layouts this one does not list. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
