/*
 * Toggles a multiline text field's clear button as its edit text gains or loses focus.
 */
package form.fields;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class EditTextFocusListenerAlt implements View.OnFocusChangeListener {
    public final MultilineTextField field;

    public EditTextFocusListenerAlt(final MultilineTextField field) {
        this.field = field;
    }

    @Override
    public final void onFocusChange(final View view, final boolean hasFocus) {
        final MultilineTextField field = this.field;
        Intrinsics.checkNotNullParameter(field, "this$0");
        final View clearButton = field.getClearButton();
        if (hasFocus && field.isInteractive()) {
            // The button is shown only for focused, interactive, non-empty text; with focus but
            // empty text nothing changes, so an earlier visibility remains.
            if (field.getEditText().getText().toString().length() > 0) {
                clearButton.setVisibility(View.VISIBLE);
            }
        }
        else {
            // Lost focus or a non-interactive field hides it.
            clearButton.setVisibility(View.GONE);
        }
    }
}
