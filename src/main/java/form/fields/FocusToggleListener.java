/*
 * Ties a number form view's clear button to focus: visible while focused, gone otherwise.
 */
package form.fields;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class FocusToggleListener implements View.OnFocusChangeListener {
    public final NumberFormView formView;

    public FocusToggleListener(final NumberFormView view) {
        this.formView = view;
    }

    @Override
    public final void onFocusChange(final View view, final boolean hasFocus) {
        final NumberFormView formView = this.formView;
        Intrinsics.checkNotNullParameter(formView, "this$0");
        final View clearButton = formView.getClearButton();
        // Unlike the text fields, neither interactivity nor emptiness is checked here, so an empty
        // focused field still shows the button.
        if (hasFocus) {
            clearButton.setVisibility(View.VISIBLE);
        }
        else {
            clearButton.setVisibility(View.GONE);
        }
    }
}
