/*
 * Sends the search bar's text to owner.listener when the IME search action fires on the input.
 */
package app.search;

import android.text.Editable;
import android.view.KeyEvent;
import android.widget.TextView;

import app.callbacks5.StringListener;
import app.ui.binding2.SearchBarBinding;

import kotlin.jvm.internal.Intrinsics;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener{


    public final FeedbackHostViewModel owner;

    public SearchEditorActionListener(FeedbackHostViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // 3 is the IME search action
        if (actionId != 3) {
            // Returning false leaves every other action to the default handling.
            return false;
        }
        SearchBarBinding searchBinding = owner.binding;
        if (searchBinding.searchInput.getText() == null) {
            return false;
        }
        StringListener stringListener = owner.listener;
        // With no listener the action is still consumed (true) but nothing is sent; a text whose
        // toString is null is sent as an empty string.
        if (stringListener != null) {
            Editable text = searchBinding.searchInput.getText();
            String query;
            stringListener.onString((text == null || (query = text.toString()) == null) ? "" : query);
        }
        return true;

    }
}
