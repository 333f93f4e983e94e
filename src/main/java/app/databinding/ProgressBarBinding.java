/*
 * Inflates the layout_app_progress_bar layout and keeps its title text view; inflate throws a
 * NullPointerException naming the first required view it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.bharat.browser.R;

public final class ProgressBarBinding {
   private final RelativeLayout rootView;
   public final AppCompatTextView title;

   private ProgressBarBinding(RelativeLayout rootView, AppCompatTextView title) {
      this.rootView = rootView;
      this.title = title;
   }

   public static ProgressBarBinding inflate(LayoutInflater inflater) {
      // With a null parent no layout params are generated for the root; whoever adds it must
      // supply them.
      View root = inflater.inflate(R.layout.layout_app_progress_bar, null, false);
      int missingId = R.id.progress_bar;
      // The progress bar must exist but is not stored.
      if ((ProgressBar)root.findViewById(R.id.progress_bar) != null) {
         missingId = R.id.tv_title;
         AppCompatTextView title = (AppCompatTextView)root.findViewById(R.id.tv_title);
         if (title != null) {
            // The root is cast to RelativeLayout without a check.
            return new ProgressBarBinding((RelativeLayout)root, title);
         }
      }

      String resourceName = root.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public RelativeLayout getRootView() {
      return this.rootView;
   }
}
