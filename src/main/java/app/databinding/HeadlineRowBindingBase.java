/*
 * Base for bindings of the headline row, holding its four views as final fields for subclasses and
 * callers.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class HeadlineRowBindingBase extends ViewDataBinding {
   public final ImageView ivLeftOne;
   public final ConstraintLayout rootLayout;
   public final TextView tvHeadLine;
   public final TextView tvRightOne;

   protected HeadlineRowBindingBase(View root, ImageView ivLeftOne, ConstraintLayout rootLayout, TextView tvHeadLine, TextView tvRightOne) {
      // No binding component and zero locally observed fields, which matches HeadlineRowBinding
      // never reporting a field change.
      super(null, root, 0);
      this.ivLeftOne = ivLeftOne;
      this.rootLayout = rootLayout;
      this.tvHeadLine = tvHeadLine;
      this.tvRightOne = tvRightOne;
   }
}
