/*
 * Touch listener that refocuses the search field and shows the keyboard when the touched view
 * already has focus and the SearchView is "expanded". It always returns false, so the touch still
 * reaches the view's normal handling.
 */
package app.agenda;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.norrovan.taltetix.SearchView;

import app.ui.listeners.ViewVisibility;

import kotlin.jvm.internal.Intrinsics;

public final class SearchViewTouchListener implements View.OnTouchListener {
    public final SearchView searchView;

    public SearchViewTouchListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (view.isFocused() && Intrinsics.areEqual(searchView.searchState, "expanded")) {
            AppCompatEditText editText = searchView.searchEditText;
            editText.requestFocus();
            ViewVisibility.showKeyboard(editText);
        }
        return false;
    }
}
