/*
 * Groups the views of a top, middle and bottom area, two dividers, a header and a footer passed in
 * by the caller; nothing is inflated or looked up here.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class MultiViewBinding2 {
   public final ViewGroup bottomContainer;
   public final View dividerOne;
   public final View dividerTwo;
   public final View footerView;
   public final View headerView;
   public final View layoutMiddle;
   public final View layoutTop;
   private final ViewGroup rootView;

   public MultiViewBinding2(ViewGroup rootView, View layoutTop, View layoutMiddle, View dividerOne, View dividerTwo, ViewGroup bottomContainer, View footerView, View headerView) {
      this.rootView = rootView;
      this.layoutTop = layoutTop;
      this.layoutMiddle = layoutMiddle;
      this.dividerOne = dividerOne;
      this.dividerTwo = dividerTwo;
      this.bottomContainer = bottomContainer;
      this.footerView = footerView;
      this.headerView = headerView;
   }

   /**
    * The root is stored as a ViewGroup and cast on each call, so this throws ClassCastException
    * unless the constructor received a ConstraintLayout.
    */
   public ConstraintLayout getRootLayout() {
      return (ConstraintLayout)this.rootView;
   }
}
