/*
 * Inflates the toolbar_content layout, builds a DownloadBinding from the views inside its
 * search_container, and wraps it with the root in a ToolbarContentBinding. Lookup happens in two
 * stages: search_container is found from the root, then every other view is found inside it, so a
 * view placed outside that container counts as missing. The first absent view ends the chain with
 * a NullPointerException naming it. The result exposes the nested binding only as an Object, and
 * two getters cast the stored root to different layout types.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bharat.browser.R;
import com.lorbevel.browser.view.SearchView;

public final class ToolbarContentBinding {
   /**
    * Declared as Object, so callers must cast it; inflate always stores a DownloadBinding here.
    */
   public final Object contentBinding;
   private final ViewGroup rootView;

   /**
    * Public, so a binding can also be assembled from views the caller already holds, with any root
    * and nested object.
    */
   public ToolbarContentBinding(ViewGroup rootView, Object contentBinding) {
      this.rootView = rootView;
      this.contentBinding = contentBinding;
   }

   public static ToolbarContentBinding inflate(LayoutInflater inflater) {
      View root = inflater.inflate(R.layout.toolbar_content, null, false);
      View searchContainer = root.findViewById(R.id.search_container);
      // Checked separately because the remaining lookups need the container to search in.
      if (searchContainer == null) {
         String resourceName = root.getResources().getResourceName(R.id.search_container);
         throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }

      // missingId is updated before each lookup inside the container, so the final throw names the
      // first view that returned null.
      int missingId = R.id.adBlockIC;
      // The ad-block icon must exist but is not passed on.
      if ((ImageView)searchContainer.findViewById(R.id.adBlockIC) != null) {
         missingId = R.id.ivGif;
         ImageView ivGif = (ImageView)searchContainer.findViewById(R.id.ivGif);
         if (ivGif != null) {
            missingId = R.id.ivGreenBg;
            ImageView ivGreenBg = (ImageView)searchContainer.findViewById(R.id.ivGreenBg);
            if (ivGreenBg != null) {
               missingId = R.id.layout_refresh;
               FrameLayout layoutRefresh = (FrameLayout)searchContainer.findViewById(R.id.layout_refresh);
               if (layoutRefresh != null) {
                  missingId = R.id.rlAdBlockContainer;
                  RelativeLayout adBlockContainer = (RelativeLayout)searchContainer.findViewById(R.id.rlAdBlockContainer);
                  if (adBlockContainer != null) {
                     missingId = R.id.search;
                     SearchView search = (SearchView)searchContainer.findViewById(R.id.search);
                     if (search != null) {
                        // The container is cast to LinearLayout and passed to DownloadBinding
                        // twice, as its first and seventh arguments.
                        LinearLayout searchLayout = (LinearLayout)searchContainer;
                        missingId = R.id.secure_icon;
                        ImageView secureIcon = (ImageView)searchContainer.findViewById(R.id.secure_icon);
                        if (secureIcon != null) {
                           missingId = R.id.tvCount;
                           TextView tvCount = (TextView)searchContainer.findViewById(R.id.tvCount);
                           if (tvCount != null) {
                              missingId = R.id.unsecure_icon;
                              ImageView unsecureIcon = (ImageView)searchContainer.findViewById(R.id.unsecure_icon);
                              if (unsecureIcon != null) {
                                 missingId = R.id.url_delete_icon;
                                 ImageView urlDeleteIcon = (ImageView)searchContainer.findViewById(R.id.url_delete_icon);
                                 if (urlDeleteIcon != null) {
                                    missingId = R.id.url_refresh_icon;
                                    ImageView urlRefreshIcon = (ImageView)searchContainer.findViewById(R.id.url_refresh_icon);
                                    if (urlRefreshIcon != null) {
                                       missingId = R.id.url_voice_icon;
                                       ImageView urlVoiceIcon = (ImageView)searchContainer.findViewById(R.id.url_voice_icon);
                                       if (urlVoiceIcon != null) {
                                          DownloadBinding searchBinding = new DownloadBinding(searchLayout, ivGif, ivGreenBg, layoutRefresh, adBlockContainer, search, searchLayout, secureIcon, tvCount, unsecureIcon, urlDeleteIcon, urlRefreshIcon, urlVoiceIcon);
                                          // The outer root is cast to LinearLayout without a
                                          // check, which decides which getter below works for
                                          // inflated bindings.
                                          return new ToolbarContentBinding((LinearLayout)root, searchBinding);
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
         }
      }

      String resourceName = searchContainer.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   /**
    * For bindings from inflate the root is a LinearLayout, so this cast throws ClassCastException;
    * it only succeeds when the public constructor was given a ConstraintLayout.
    */
   public ConstraintLayout getRootConstraintLayout() {
      return (ConstraintLayout)this.rootView;
   }

   /**
    * Matches the root type that inflate stores.
    */
   public LinearLayout getRootLayout() {
      return (LinearLayout)this.rootView;
   }
}
