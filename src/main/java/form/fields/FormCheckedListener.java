/*
 * Copies a checkbox's checked state into a switchable form element, then has the checkbox view
 * submit.
 */
package form.fields;

import android.widget.CompoundButton;

import app.form.SwitchableElement;

import kotlin.jvm.internal.Intrinsics;

public final class FormCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final SwitchableElement formElement;
    public final CheckboxFormView checkboxView;

    public FormCheckedListener(final SwitchableElement formElement, final CheckboxFormView view) {
        this.formElement = formElement;
        this.checkboxView = view;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean editable) {
        final SwitchableElement formElement = this.formElement;
        // checkNotNullParameter throws NullPointerException if either captured object is null.
        Intrinsics.checkNotNullParameter(formElement, "$formElement");
        final CheckboxFormView checkboxView = this.checkboxView;
        Intrinsics.checkNotNullParameter(checkboxView, "this$0");
        // The element is updated before submit, so submit sees the new state; a checked box sets
        // editable to true.
        formElement.setEditable(editable);
        checkboxView.submit();
    }
}
