/*
 * Shows the keyboard again when an already focused search input is touched while the SearchView is
 * expanded.
 */
package app.ui.search;

import android.view.MotionEvent;
import android.view.View;

import android.widget.EditText;

import com.norrovan.core.platformutils.views.SearchView;

import kotlin.jvm.internal.Intrinsics;

public final class SearchTouchListener implements View.OnTouchListener {
    public final SearchView searchView;

    public SearchTouchListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int i = SearchView.DEFAULT;
        SearchView searchView = this.searchView;
        if (v.isFocused() && Intrinsics.areEqual(searchView.state, "expanded")) {
            EditText appCompatEditText = searchView.etSearch;
            appCompatEditText.requestFocus();
            SearchView.showKeyboard(appCompatEditText);
        }
        // Returning false leaves the touch unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
