package form.fields;

import android.widget.CompoundButton;

import app.form.SwitchableElement;

import kotlin.jvm.internal.Intrinsics;

/**
 * Copies the checkbox state into the form element and submits the view on every change.
 */
public final class FormCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final SwitchableElement $formElement;
    public final CheckboxFormView this$0;

    public FormCheckedListener(final SwitchableElement formElement, final CheckboxFormView view) {
        this.$formElement = formElement;
        this.this$0 = view;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean editable) {
        final SwitchableElement formElement = this.$formElement;
        Intrinsics.checkNotNullParameter((Object)formElement, "$formElement");
        final CheckboxFormView this$0 = this.this$0;
        Intrinsics.checkNotNullParameter((Object)this$0, "this$0");
        // The element is updated before submit runs, so the submitted form holds the new value.
        formElement.setEditable(editable);
        this$0.submit();
    }
}
