/*
 * Back-key handler for a SearchView that reacts only to the key-down event (action 0) of
 * KEYCODE_BACK. When "expanded" it swaps the back icon for the open icon and leaves the event
 * unconsumed; in any other state it animates the view closed and consumes the event.
 */
package app.agenda;

import android.view.KeyEvent;
import android.view.View;

import com.norrovan.taltetix.SearchView;

import app.ui.listeners.ViewVisibility;

import kotlin.jvm.internal.Intrinsics;

public final class SearchViewKeyListener implements View.OnKeyListener {
    public final SearchView searchView;

    public SearchViewKeyListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        int action = event.getAction();
        boolean handled = false;
        if (action == 0 && keyCode == KeyEvent.KEYCODE_BACK) {
            if (Intrinsics.areEqual(searchView.searchState, "expanded")) {
                ViewVisibility.hide(searchView.backIcon);
                ViewVisibility.show(searchView.openIcon);
            } else {
                searchView.animateClose();
                handled = true;
            }
        }
        return handled;
    }
}
