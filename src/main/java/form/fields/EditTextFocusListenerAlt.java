package form.fields;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows the clear button only while the field is focused, editable and not empty; it hides on
 * focus loss or if the field is not editable.
 */
public final class EditTextFocusListenerAlt implements View.OnFocusChangeListener {
    public final MultilineTextField this$0;

    public EditTextFocusListenerAlt(final MultilineTextField field) {
        this.this$0 = field;
    }

    @Override
    public final void onFocusChange(final View view, final boolean b) {
        final MultilineTextField this$0 = this.this$0;
        Intrinsics.checkNotNullParameter((Object)this$0, "this$0");
        final View clearButton = this$0.getClearButton();
        if (b && this$0.isInteractive()) {
            // Focusing an empty field leaves the button's visibility unchanged.
            if (this$0.getEditText().getText().toString().length() > 0) {
                clearButton.setVisibility(View.VISIBLE);
            }
        }
        else {
            clearButton.setVisibility(View.GONE);
        }
    }
}
