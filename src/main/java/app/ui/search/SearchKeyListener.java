/*
 * Handles the back key for a SearchView, acting differently depending on the view's state string.
 */
package app.ui.search;

import android.view.KeyEvent;
import android.view.View;

import com.norrovan.core.platformutils.views.SearchView;

import kotlin.jvm.internal.Intrinsics;

public final class SearchKeyListener implements View.OnKeyListener {
    public final SearchView searchView;

    public SearchKeyListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        int i = SearchView.DEFAULT;
        SearchView searchView = this.searchView;
        int action = event.getAction();
        boolean handled = false;
        // Back key pressed down
        if (action == 0 && keyCode == 4) {
            // In the expanded state, back only swaps the inner search icon for the back view and
            // leaves the event unconsumed. In any other state it collapses the search and consumes
            // the event.
            if (Intrinsics.areEqual(searchView.state, "expanded")) {
                SearchView.hideView(searchView.searchIconInsideContainer);
                SearchView.showView(searchView.searchBackView);
            } else {
                SearchView.collapseSearch(searchView);
                handled = true;
            }
        }
        return handled;
    }
}
