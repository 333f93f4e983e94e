/*
 * An abstract data-binding holder for one list row layout, exposing eight views of it, one of them
 * a nested HeadlineRowBindingBase. Because the class is abstract, inflate obtains a concrete
 * instance through the data binding runtime and its default component, not by looking views up
 * itself.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bharat.browser.R;

public abstract class ListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView actionView;

  @NonNull
  public final HeadlineRowBindingBase contentContainer;

  @NonNull
  public final TextView detailView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView updateRequired;

  @NonNull
  public final TextView valueView;

  protected ListItemBinding(View rootView, TextView titleView,
      ImageView iconView, ImageView actionView, HeadlineRowBindingBase contentContainer,
      TextView subtitleView, TextView detailView, TextView valueView, TextView updateRequired) {
    // Passes no binding component to ViewDataBinding, and 1 as the number of observable local
    // fields it tracks for this layout.
    super(null, rootView, 1);
    this.actionView = actionView;
    this.contentContainer = contentContainer;
    this.detailView = detailView;
    this.iconView = iconView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.updateRequired = updateRequired;
    this.valueView = valueView;
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
    // inflateInternal inflates ad_blocker_clear_ac without a parent and returns whichever binding
    // class the data binding mapper registers for that layout; the cast throws ClassCastException
    // if that class is not a ListItemBinding.
    return (ListItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.ad_blocker_clear_ac, null, false, defaultComponent);
  }
}
