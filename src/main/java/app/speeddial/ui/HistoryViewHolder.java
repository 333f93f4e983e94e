/*
 * Holds a history group row's header title, expand toggle, days layout and checkbox, plus a
 * HistoryBean for the row's data.
 */
package app.speeddial.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bharat.browser.R;
import com.lorbevel.browser.beans.HistoryBean;

public final class HistoryViewHolder extends RecyclerView.ViewHolder {
    LinearLayout daysLayout;
    TextView headerTitle;
    ImageView expandToggle;
    HistoryBean bean;
    CheckBox checkBox;

    public HistoryViewHolder(View mView) {
        super(mView);
        // Each holder gets its own empty bean, so bean is non-null from construction onward.
        this.bean = new HistoryBean();
        this.headerTitle = mView.findViewById(R.id.header_title);
        this.expandToggle = mView.findViewById(R.id.btn_expand_toggle);
        this.daysLayout = mView.findViewById(R.id.daysLayout);
        this.checkBox = mView.findViewById(R.id.bookmark_checkbox);
    }
}
