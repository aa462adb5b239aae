package form.fields;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * Clear button follows focus alone, whatever the field's contents or editability.
 */
public final class FocusToggleListener implements View.OnFocusChangeListener {
    public final NumberFormView this$0;

    public FocusToggleListener(final NumberFormView view) {
        this.this$0 = view;
    }

    @Override
    public final void onFocusChange(final View view, final boolean b) {
        final NumberFormView this$0 = this.this$0;
        Intrinsics.checkNotNullParameter((Object)this$0, "this$0");
        final View clearButton = this$0.getClearButton();
        if (b) {
            clearButton.setVisibility(View.VISIBLE);
        }
        else {
            clearButton.setVisibility(View.GONE);
        }
    }
}
