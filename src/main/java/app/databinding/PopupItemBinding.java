/*
 * Holds a root and five child views for the popup_item layout and for layouts with other roots,
 * and layoutType records which constructor built it. The slots are typed as plain View so that one
 * constructor can fill them with a Button, a ViewPager2 and text views while another fills them
 * from popup_item. inflate looks up the five children of popup_item and builds the CardView form.
 * Callers read the root through the getter that matches its real class.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.bharat.browser.R;

public final class PopupItemBinding {
  // Tells which of the shared layouts this binding was built for (0, 2 for the popup item, or a caller's value)
  public final int layoutType;

  private final ViewGroup rootView;

  public final View message;

  public final View cancelPopup;

  public final View confirmButton;

  public final View confirmLayout;

  public final View title;

  /**
   * Stores each view in the slot of the same name and takes layoutType from the caller unchecked.
   */
  public PopupItemBinding(ViewGroup rootView, View message, View cancelPopup, View confirmButton,
      View confirmLayout, View title, int layoutType) {
    this.layoutType = layoutType;
    this.rootView = rootView;
    this.message = message;
    this.cancelPopup = cancelPopup;
    this.confirmButton = confirmButton;
    this.confirmLayout = confirmLayout;
    this.title = title;
  }

  public PopupItemBinding(CardView rootView, TextView cancelPopup, TextView confirmButton,
      LinearLayout confirmLayout, TextView message, TextView title) {
    this.layoutType = 2;
    this.rootView = rootView;
    this.cancelPopup = cancelPopup;
    this.confirmButton = confirmButton;
    this.confirmLayout = confirmLayout;
    this.message = message;
    this.title = title;
  }

  /**
   * Sets layoutType to 0 and fills the slots by position: button goes into message, textView into
   * cancelPopup, viewPager into title, secondTextView into confirmButton and linearLayout into
   * confirmLayout.
   */
  public PopupItemBinding(ConstraintLayout rootView, Button button, TextView textView,
      LinearLayout linearLayout, ViewPager2 viewPager, TextView secondTextView) {
    this.layoutType = 0;
    this.rootView = rootView;
    this.message = button;
    this.cancelPopup = textView;
    this.confirmLayout = linearLayout;
    this.title = viewPager;
    this.confirmButton = secondTextView;
  }

  /**
   * Both switch branches cast rootView to ConstraintLayout, so layoutType does not change the
   * result. A CardView root, as inflate builds, throws ClassCastException here, so such bindings
   * read their root through getRootCardView.
   */
  @NonNull
  public final ConstraintLayout getRoot() {
    int layoutType = this.layoutType;
    ViewGroup rootView = this.rootView;
    switch (layoutType) {
      case 0:
        return (ConstraintLayout) rootView;
      default:
        return (ConstraintLayout) rootView;
    }
  }

  /**
   * An unchecked cast that throws ClassCastException unless the root is a RelativeLayout; only the
   * general constructor can supply one.
   */
  public final RelativeLayout getRootRelativeLayout() {
    return (RelativeLayout) rootView;
  }

  public final CardView getRootCardView() {
    return (CardView) rootView;
  }

  @NonNull
  public static PopupItemBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.popup_item, null, false);
    int id;
    missingId: {
      id = R.id.cancel_popup;
      // findViewById also matches root itself; each miss sets id first and then breaks out to the
      // throw.
      TextView cancelPopup = (TextView) root.findViewById(id);
      if (cancelPopup == null) { 
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = (TextView) root.findViewById(id);
      if (confirmButton == null) { 
        break missingId;
      }

      id = R.id.confirm_layout;
      LinearLayout confirmLayout = (LinearLayout) root.findViewById(id);
      if (confirmLayout == null) { 
        break missingId;
      }

      id = R.id.message;
      TextView message = (TextView) root.findViewById(id);
      if (message == null) { 
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) root.findViewById(id);
      if (title == null) { 
        break missingId;
      }

      return new PopupItemBinding((CardView) root, cancelPopup, confirmButton, confirmLayout,
          message, title);
    }
    // Reached only by a break, naming the resource held in id, the last view looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }
}
