/*
 * Focus listener for two kinds of view, chosen by kind; the container is cast to match, so a kind
 * paired with the wrong view class throws ClassCastException. Kind 0 serves a SearchView and only
 * acts when focus arrives while its searchState is "expanded". Any other kind serves a
 * CurrencyInputView and ties its clear button to focus.
 */
package app.agenda;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;

import com.norrovan.taltetix.SearchView;

import app.ui.listeners.ViewVisibility;

import kotlin.jvm.internal.Intrinsics;

import form.fields.CurrencyInputView;

public final class FocusDispatcher implements View.OnFocusChangeListener {
    public final int kind;
    public final ViewGroup container;

    public FocusDispatcher(int kind, ViewGroup container) {
        this.kind = kind;
        this.container = container;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (kind) {
            case 0:
                {
                    SearchView searchView = (SearchView) container;
                    if (hasFocus && Intrinsics.areEqual(searchView.searchState, "expanded")) {
                        // The field's own text is set back on it, with null becoming "", before
                        // the cursor is shown, focus requested and the keyboard opened.
                        AppCompatEditText editText = searchView.searchEditText;
                        CharSequence text = editText.getText();
                        editText.setText(text == null ? "" : text);
                        editText.setCursorVisible(true);
                        editText.requestFocus();
                        ViewVisibility.showKeyboard(editText);
                    }
                    return;
                }
            default:
                {
                    CurrencyInputView inputView = (CurrencyInputView) container;
                    View clearButton = inputView.getClearButton();
                    // The clear button is VISIBLE only while the input has focus and GONE
                    // otherwise, so an unfocused field takes no space for it.
                    if (hasFocus) {
                        clearButton.setVisibility(View.VISIBLE);
                    } else {
                        clearButton.setVisibility(View.GONE);
                    }
                    return;
                }
        }
    }
}
