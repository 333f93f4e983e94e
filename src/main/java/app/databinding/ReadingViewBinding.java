/*
 * Inflates the reading_view layout and keeps its title and body text views, checking in order that
 * the back button, body, title and toolbar all exist. The first one missing is reported by
 * resource name in a NullPointerException.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bharat.browser.R;

public final class ReadingViewBinding {
   public final TextView bodyText;
   private final LinearLayout rootView;
   public final TextView titleText;

   private ReadingViewBinding(LinearLayout rootView, TextView bodyText, TextView titleText) {
      this.rootView = rootView;
      this.bodyText = bodyText;
      this.titleText = titleText;
   }

   public static ReadingViewBinding inflate(LayoutInflater inflater) {
      // No parent is given, so the root gets no generated layout params.
      View root = inflater.inflate(R.layout.reading_view, null, false);
      int missingId = R.id.reader_back_button;
      // The back button and the toolbar are only checked for presence; neither is stored.
      if ((LinearLayout)root.findViewById(R.id.reader_back_button) != null) {
         missingId = R.id.textViewBody;
         TextView bodyText = (TextView)root.findViewById(R.id.textViewBody);
         if (bodyText != null) {
            missingId = R.id.textViewTitle;
            TextView titleText = (TextView)root.findViewById(R.id.textViewTitle);
            if (titleText != null) {
               missingId = R.id.toolbar;
               if ((Toolbar)root.findViewById(R.id.toolbar) != null) {
                  // Unchecked cast of the root to LinearLayout.
                  return new ReadingViewBinding((LinearLayout)root, bodyText, titleText);
               }
            }
         }
      }

      String resourceName = root.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public LinearLayout getRootView() {
      return this.rootView;
   }
}
