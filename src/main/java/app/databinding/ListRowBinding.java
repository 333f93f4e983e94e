/*
 * Holds a row root with left and right containers, built directly from views the caller already
 * has.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public final class ListRowBinding {
   public final ViewGroup leftContainer;
   /**
    * Not final: stays null after the three-argument constructor and may be reassigned by callers.
    */
   public View extraView;
   private final LinearLayout rootView;
   public final ViewGroup rightContainer;

   public ListRowBinding(LinearLayout rootView, LinearLayout leftContainer, LinearLayout rightContainer, View extraView) {
      this.rootView = rootView;
      this.leftContainer = leftContainer;
      this.rightContainer = rightContainer;
      this.extraView = extraView;
   }

   /**
    * Takes RelativeLayout containers; both constructors store them as ViewGroup, so callers see
    * the same field type.
    */
   public ListRowBinding(LinearLayout rootView, RelativeLayout leftContainer, RelativeLayout rightContainer) {
      this.rootView = rootView;
      this.leftContainer = leftContainer;
      this.rightContainer = rightContainer;
   }

   public LinearLayout getRootView() {
      return this.rootView;
   }
}
