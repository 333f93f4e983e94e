/*
 * Connects a data-binding layout that includes toolbar_back to the ListItemBinding fields and
 * tracks its rebind state. The constructor maps the view tree once into a 15-slot array, passes
 * the root and eight slots to the superclass and ties the included binding to this one.
 * invalidateAll and toolbar changes set bits in mDirtyFlags under the object's lock,
 * executeBindings clears them and runs the contained binding, and hasPendingBindings stays true
 * while either binding has work left.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.bharat.browser.R;

public final class ContentAdsBinding extends ListItemBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(15);
   private static final SparseIntArray sViewsWithIds;
   // Bit 0: the included toolbar changed, bit 1: everything must be rebound
   private long mDirtyFlags = -1L;

   static {
      // The include fills slot 1 with its own binding object, which is why slot 1 is cast to
      // HeadlineRowBindingBase in the constructor.
      sIncludes.layouts[0] = new String[]{"toolbar_back"};
      sIncludes.indexes[0] = new int[]{1};
      sIncludes.layoutIds[0] = new int[]{R.layout.toolbar_back};
      sViewsWithIds = new SparseIntArray();
      // Slots 2 to 14 map view IDs to array positions; slot 0 is the root and slot 1 the include.
      sViewsWithIds.put(R.id.ivTopContainer, 2);
      sViewsWithIds.put(R.id.rounded, 3);
      sViewsWithIds.put(R.id.adTitleCont, 4);
      sViewsWithIds.put(R.id.adTitle, 5);
      sViewsWithIds.put(R.id.pageContainsAds, 6);
      sViewsWithIds.put(R.id.tvAdsPer, 7);
      sViewsWithIds.put(R.id.llTwo, 8);
      sViewsWithIds.put(R.id.tvData, 9);
      sViewsWithIds.put(R.id.tvTime, 10);
      sViewsWithIds.put(R.id.tvthr, 11);
      sViewsWithIds.put(R.id.llThree, 12);
      sViewsWithIds.put(R.id.tvDomain, 13);
      sViewsWithIds.put(R.id.ivDomainAction, 14);
   }

   public ContentAdsBinding(View root) {
      this(root, ViewDataBinding.mapBindings(null, root, 15, sIncludes, sViewsWithIds));
   }

   private ContentAdsBinding(View root, Object[] bindings) {
      super(root, (TextView)bindings[4], (ImageView)bindings[14], (ImageView)bindings[2], (HeadlineRowBindingBase)bindings[1], (TextView)bindings[7], (TextView)bindings[9], (TextView)bindings[10], (TextView)bindings[11]);
      TextView adTitle = (TextView)bindings[5];
      LinearLayout llThree = (LinearLayout)bindings[12];
      LinearLayout llTwo = (LinearLayout)bindings[8];
      LinearLayout pageContainsAds = (LinearLayout)bindings[6];
      LinearLayout rounded = (LinearLayout)bindings[3];
      TextView tvDomain = (TextView)bindings[13];
      ((ConstraintLayout)bindings[0]).setTag(null);
      this.setContainedBinding(this.contentContainer);
      root.setTag(R.id.dataBinding, this);
      this.invalidateAll();
   }

   @Override
   protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Only local field 0, the included toolbar, is watched; any other ID reports no change.
      return localFieldId != 0 ? false : this.onChangeToolbarBack((HeadlineRowBindingBase)object, fieldId);
   }

   @Override
   protected final void executeBindings() {
      synchronized (this) {
         // Flags are cleared before the work runs, so a change arriving mid-rebind sets a new bit
         // and is not lost.
         this.mDirtyFlags = 0L;
      }

      ViewDataBinding.executeBindingsOn(this.contentContainer);
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         if (this.mDirtyFlags != 0L) {
            return true;
         }
      }

      if (this.contentContainer.hasPendingBindings()) {
         return true;
      } else {
         return false;
      }
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         // Overwrites any earlier bits with 2L, the full-rebind bit; a pending toolbar bit is
         // dropped because a full pass covers it.
         this.mDirtyFlags = 2L;
      }

      this.contentContainer.invalidateAll();
      this.requestRebind();
   }

   private boolean onChangeToolbarBack(HeadlineRowBindingBase binding, int fieldId) {
      if (fieldId != 0) {
         return false;
      } else {
         synchronized (this) {
            this.mDirtyFlags |= 1L;
         }

         return true;
      }
   }
}
