/*
 * Edits one bookmark's name and URL. setBookmark hands in the bean before the view is built, so
 * onCreateView can prefill the two fields. saveBookmark writes the trimmed field text back into
 * that same bean and passes it to the host SitesActivity. saveBookmark therefore needs
 * onCreateView to have run first, and the host must be a SitesActivity.
 */
package com.lorbevel.browser.ui.Sites;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.bharat.browser.R;
import com.lorbevel.browser.beans.BookMarkBean;

import sites.SitesNavigator;

public class BookmarksEditFragment extends Fragment {

    private SitesNavigator sitesActivity;
    private BookMarkBean bookmark;
    private EditText nameInput;
    private EditText urlInput;

    public final void saveBookmark() {
        // Both values are trimmed, so leading and trailing spaces are dropped, and an empty field
        // stores an empty string.
        bookmark.setUrl(urlInput.getText().toString().trim());
        bookmark.setTitle(nameInput.getText().toString().trim());
        ((SitesActivity) sitesActivity).onBookmarkUpdated(bookmark);
    }


    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (getActivity() != null) {
            // Clearing the menu first leaves only the edit menu's items, instead of adding them to
            // the host's.
            menu.clear();
            getActivity().getMenuInflater().inflate(R.menu.bookmark_edit_menu, menu);
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.bookmarks_edit_layout, container, false);
        nameInput = rootView.findViewById(R.id.et_name);
        urlInput = rootView.findViewById(R.id.et_url);
        // With no bookmark set, both fields start empty.
        if (bookmark != null) {
            nameInput.setText(bookmark.getTitle());
            urlInput.setText(bookmark.getUrl());
        }
        sitesActivity = (SitesNavigator) getActivity();
        return rootView;
    }

    public final void setBookmark(BookMarkBean bookmark) {
        this.bookmark = bookmark;
    }
}
