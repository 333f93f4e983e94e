/*
 * Holds the views of the home section that shows the most-visited list: root layout, popup view,
 * recycler, option menu, and a layout and message shown when there are no items. The fields are
 * package-private so that adapters in this package can read them.
 */
package app.speeddial.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bharat.browser.R;

public final class HomeViewHolder extends RecyclerView.ViewHolder {

    ConstraintLayout rootView;
    View popupView;
    RecyclerView mostVisitedRecyclerView;
    ImageView optionMenu;
    TextView noHistoryMessage;
    LinearLayout noItemLayout;

    public HomeViewHolder(View view) {
        super(view);
        rootView = view.findViewById(R.id.rootView);

        // The card view and the title layout are looked up into local variables only, so no field
        // keeps them.
        CardView recentHistoryView = view.findViewById(R.id.most_visited_card_view);
        popupView = view.findViewById(R.id.popup_view);
        mostVisitedRecyclerView = view.findViewById(R.id.most_visited_RecyclerView);
        optionMenu = view.findViewById(R.id.option_menu_vertical);
        noItemLayout = view.findViewById(R.id.no_item);
        noHistoryMessage = view.findViewById(R.id.no_history_msg);
        RelativeLayout titleLayout = view.findViewById(R.id.title_lay);
    }
}
