/*
 * Reacts to focus changes on either a search view or an email field, chosen by viewType. Value 0
 * treats target as a SearchView, and every other value treats it as an EmailFieldView.
 */
package app.ui.search;

import android.view.View;
import android.view.ViewGroup;

import android.widget.EditText;

import com.norrovan.core.platformutils.views.SearchView;

import form.fields.EmailFieldView;

import kotlin.jvm.internal.Intrinsics;

public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final int viewType;
    public final ViewGroup target;

    public SearchFocusListener(int i, ViewGroup target) {
        this.viewType = i;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        int i = this.viewType;
        ViewGroup target = this.target;
        switch (i) {
            case 0:
                SearchView searchView = (SearchView)target;
                // Only gaining focus while state is "expanded" resets the query, shows the cursor
                // and opens the keyboard. Losing focus changes nothing here.
                if (hasFocus && Intrinsics.areEqual(searchView.state, "expanded")) {
                    final EditText appCompatEditText = searchView.etSearch;
                    appCompatEditText.setText("");
                    appCompatEditText.setCursorVisible(true);
                    appCompatEditText.requestFocus();
                    SearchView.showKeyboard(appCompatEditText);
                }
                return;
            default:
                EmailFieldView emailFieldView = (EmailFieldView)target;
                final View clearButton = emailFieldView.getClearButton();
                // The clear button appears on focus only when the field already holds text. An
                // empty field leaves the button's visibility as it was, and losing focus always
                // hides it.
                if (hasFocus) {
                    if (emailFieldView.getEmailEditText().getText().toString().length() > 0) {
                        clearButton.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    clearButton.setVisibility(View.GONE);
                }
        }
    }
}
