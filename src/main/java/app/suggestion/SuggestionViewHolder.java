/*
 * Holds the six views of one suggestion row, looked up once when getView inflates the row and
 * reused while the row is recycled. rootLayout and line are private and are read through the
 * static getters.
 */
package app.suggestion;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bharat.browser.R;

final class SuggestionViewHolder extends Object {

    final TextView title;
    final TextView url;
    final ImageView icon;
    final ImageView commit;
    private final LinearLayout rootLayout;
    private final LinearLayout line;

    static LinearLayout getLine(SuggestionViewHolder holder) {
        return holder.line;
    }

    static LinearLayout getRootLayout(SuggestionViewHolder holder) {
        return holder.rootLayout;
    }

    /**
     * A missing id leaves its field null, and getView then throws NullPointerException when it
     * uses that field.
     */
    SuggestionViewHolder(View view) {
        title = (TextView) view.findViewById(R.id.title);
        url = (TextView) view.findViewById(R.id.url);
        icon = (ImageView) view.findViewById(R.id.suggestionIcon);
        commit = (ImageView) view.findViewById(R.id.suggestion_commit);
        rootLayout = (LinearLayout) view.findViewById(R.id.suggestions_root_layout);
        line = (LinearLayout) view.findViewById(R.id.suggestion_line);
    }
}
