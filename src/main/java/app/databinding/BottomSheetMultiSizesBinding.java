/*
 * Inflates the bottom_sheet_multi_sizes layout, verifies that each required child view exists and
 * exposes the ones callers use as public fields. The constructor is private, so the static inflate
 * method is the only way to build an instance, and every binding it returns has all eight fields
 * non-null. Lookups run in a fixed order and stop at the first missing view, which is reported by
 * resource name in a NullPointerException.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.bharat.browser.R;

public final class BottomSheetMultiSizesBinding {
   public final Button downloadButton;
   public final View dividerBottom;
   public final View dividerTop;
   public final AppCompatTextView playButton;
   public final RecyclerView recyclerView;
   private final ConstraintLayout rootView;
   public final AppCompatImageView thumbnail;
   public final AppCompatTextView title;

   private BottomSheetMultiSizesBinding(ConstraintLayout rootView, Button downloadButton, AppCompatTextView playButton, View dividerBottom, View dividerTop, RecyclerView recyclerView, AppCompatImageView thumbnail, AppCompatTextView title) {
      this.rootView = rootView;
      this.downloadButton = downloadButton;
      this.playButton = playButton;
      this.dividerBottom = dividerBottom;
      this.dividerTop = dividerTop;
      this.recyclerView = recyclerView;
      this.thumbnail = thumbnail;
      this.title = title;
   }

   public static BottomSheetMultiSizesBinding inflate(LayoutInflater inflater, ViewGroup parent) {
      // attachToRoot is false, so parent only supplies layout params; the caller must add the
      // returned root to a view hierarchy itself.
      View root = inflater.inflate(R.layout.bottom_sheet_multi_sizes, parent, false);
      // missingId is set just before each lookup, so when a lookup returns null and control falls
      // through to the throw, it names that view; for example, with btn_play absent the message
      // ends in the btn_play resource name.
      int missingId = R.id.btn_download;
      Button downloadButton = (Button)root.findViewById(R.id.btn_download);
      if (downloadButton != null) {
         missingId = R.id.btn_play;
         AppCompatTextView playButton = (AppCompatTextView)root.findViewById(R.id.btn_play);
         if (playButton != null) {
            missingId = R.id.card_preview;
            // The card and the two guidelines below must be present but are not stored; a layout
            // without them still fails the chain here.
            if (((CardView)root.findViewById(R.id.card_preview)) != null) {
               missingId = R.id.divider_bottom;
               View dividerBottom = root.findViewById(R.id.divider_bottom);
               if (dividerBottom != null) {
                  missingId = R.id.divider_top;
                  View dividerTop = root.findViewById(R.id.divider_top);
                  if (dividerTop != null) {
                     missingId = R.id.downloading_recyclerView;
                     RecyclerView recyclerView = (RecyclerView)root.findViewById(R.id.downloading_recyclerView);
                     if (recyclerView != null) {
                        missingId = R.id.guideline_end;
                        if (((Guideline)root.findViewById(R.id.guideline_end)) != null) {
                           missingId = R.id.guideline_start;
                           if (((Guideline)root.findViewById(R.id.guideline_start)) != null) {
                              missingId = R.id.iv_thumbnail;
                              AppCompatImageView thumbnail = (AppCompatImageView)root.findViewById(R.id.iv_thumbnail);
                              if (thumbnail != null) {
                                 // The root is cast without a type check; a layout whose top
                                 // element is not a ConstraintLayout throws ClassCastException
                                 // here instead of the missing-view message.
                                 ConstraintLayout layout = (ConstraintLayout)root;
                                 missingId = R.id.tv_title;
                                 AppCompatTextView title = (AppCompatTextView)root.findViewById(R.id.tv_title);
                                 if (title != null) {
                                    return new BottomSheetMultiSizesBinding(layout, downloadButton, playButton, dividerBottom, dividerTop, recyclerView, thumbnail, title);
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached only after a lookup returned null.
      String resourceName = root.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public ConstraintLayout getRootView() {
      return this.rootView;
   }
}
