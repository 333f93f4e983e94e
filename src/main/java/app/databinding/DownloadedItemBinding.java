/*
 * Inflates one RecyclerView row from adapter_downloaded_item_new and checks that every view the
 * row needs is present, keeping seven of them as public fields. The constructor is private, so
 * inflate is the only entry point; it walks the lookups in a fixed order and either returns a full
 * binding or throws a NullPointerException naming the first missing view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bharat.browser.R;

public final class DownloadedItemBinding {
   public final AppCompatCheckBox checkbox;
   public final ConstraintLayout container;
   public final AppCompatImageView ivOptions;
   public final AppCompatImageView ivPlayMedia;
   public final AppCompatImageView ivThumbnail;
   private final ConstraintLayout rootView;
   public final AppCompatTextView tvSize;
   public final AppCompatTextView tvTitle;

   private DownloadedItemBinding(ConstraintLayout rootView, AppCompatCheckBox checkbox, AppCompatImageView ivOptions, AppCompatImageView ivPlayMedia, AppCompatImageView ivThumbnail, ConstraintLayout container, AppCompatTextView tvSize, AppCompatTextView tvTitle) {
      this.rootView = rootView;
      this.checkbox = checkbox;
      this.ivOptions = ivOptions;
      this.ivPlayMedia = ivPlayMedia;
      this.ivThumbnail = ivThumbnail;
      this.container = container;
      this.tvSize = tvSize;
      this.tvTitle = tvTitle;
   }

   public static DownloadedItemBinding inflate(LayoutInflater inflater, RecyclerView parent) {
      // The RecyclerView parent supplies layout params only; attachToRoot is false because
      // RecyclerView adds item views itself.
      View root = inflater.inflate(R.layout.adapter_downloaded_item_new, parent, false);
      // Each step records the ID it is about to look up, so the throw below names whichever view
      // was absent first.
      int missingId = R.id.card_download_preview;
      // The preview card is required but not kept.
      if (root.findViewById(R.id.card_download_preview) != null) {
         missingId = R.id.checkbox;
         AppCompatCheckBox checkbox = root.findViewById(R.id.checkbox);
         if (checkbox != null) {
            missingId = R.id.iv_options;
            AppCompatImageView ivOptions = root.findViewById(R.id.iv_options);
            if (ivOptions != null) {
               missingId = R.id.iv_play_media;
               AppCompatImageView ivPlayMedia = root.findViewById(R.id.iv_play_media);
               if (ivPlayMedia != null) {
                  missingId = R.id.iv_thumbnail;
                  AppCompatImageView ivThumbnail = root.findViewById(R.id.iv_thumbnail);
                  if (ivThumbnail != null) {
                     // Unchecked cast: a root that is not a ConstraintLayout throws
                     // ClassCastException rather than the missing-view message.
                     ConstraintLayout layout = (ConstraintLayout)root;
                     missingId = R.id.tv_size;
                     AppCompatTextView tvSize = root.findViewById(R.id.tv_size);
                     if (tvSize != null) {
                        missingId = R.id.tv_title;
                        AppCompatTextView tvTitle = root.findViewById(R.id.tv_title);
                        if (tvTitle != null) {
                           // The root is passed as both rootView and container, so the two fields
                           // refer to the same view.
                           return new DownloadedItemBinding(layout, checkbox, ivOptions, ivPlayMedia, ivThumbnail, layout, tvSize, tvTitle);
                        }
                     }
                  }
               }
            }
         }
      }

      String resourceName = root.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public ConstraintLayout getRootView() {
      return this.rootView;
   }
}
