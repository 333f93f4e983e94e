/*
 * Holds one RecyclerView row of a trending list and keeps its trending TextView, so binding need
 * not search the view tree again.
 */
package app.suggestion;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bharat.browser.R;

public final class TrendingViewHolder extends RecyclerView.ViewHolder {

    TextView trendingView;

    public TrendingViewHolder(View view) {
        super(view);
        trendingView = (TextView) view.findViewById(R.id.trending);
    }
}
