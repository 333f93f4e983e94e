/*
 * Binds the headline row layout, which has no variables or observed fields, so rebinding only
 * resets its dirty flag. The constructor maps four slots, hands them to HeadlineRowBindingBase and
 * tags the root with this binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.bharat.browser.R;

public final class HeadlineRowBinding extends HeadlineRowBindingBase {
   /**
    * Slots 1 to 3; slot 0 is the root ConstraintLayout.
    */
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   private long mDirtyFlags = -1L;

   static {
      sViewsWithIds.put(R.id.ivLeftOne, 1);
      sViewsWithIds.put(R.id.tvHeadLine, 2);
      sViewsWithIds.put(R.id.tvRightOne, 3);
   }

   public HeadlineRowBinding(View root) {
      this(root, ViewDataBinding.mapBindings(null, root, 4, null, sViewsWithIds));
   }

   private HeadlineRowBinding(View root, Object[] bindings) {
      super(root, (ImageView)bindings[1], (ConstraintLayout)bindings[0], (TextView)bindings[2], (TextView)bindings[3]);
      // Clears the plain tag used during mapping.
      this.rootLayout.setTag(null);
      root.setTag(R.id.dataBinding, this);
      this.invalidateAll();
   }

   @Override
   protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Nothing is observed, so no field change ever schedules a rebind.
      return false;
   }

   @Override
   protected final void executeBindings() {
      synchronized (this) {
         // There are no expressions to evaluate; clearing the flag is the whole bind.
         this.mDirtyFlags = 0L;
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         if (this.mDirtyFlags != 0L) {
            return true;
         }
         return false;
      }
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         this.mDirtyFlags = 1L;
      }

      this.requestRebind();
   }
}
