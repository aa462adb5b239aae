/*
 * The kind field chooses between two actions on three loosely typed fields. Kind 0 confirms a
 * dialog on the participant detail screen. It moves focus to focusTarget, schedules a follow-up
 * runnable after 200 ms, copies the checkbox state into the view model's submit-enabled flag and
 * dismisses the dialog. Any other kind passes a message and form to the form fragment's submit
 * listener. The constructor takes kind last, and owner, payload and extra must match it, or the
 * casts throw ClassCastException.
 */
package app.selection.detail;

import android.view.View;

import forms.FormFragment;
import com.norrovan.base.PradarshanCheckbox;
import runnables.SwitchRunnable;
import message.BaseMessage;
import message.Form;
import listeners.FormSubmitListener;
import kotlin.jvm.internal.Intrinsics;

public final class MultiClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object payload;
    public final Object extra;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        if (i == 0) {
            SelectionParticipantDetailFragment selectionParticipantDetailFragment = (SelectionParticipantDetailFragment) owner;
            PradarshanCheckbox pradarshanCheckbox = (PradarshanCheckbox) payload;
            androidx.appcompat.app.AlertDialog alertDialog = (androidx.appcompat.app.AlertDialog) extra;
            SelectionParticipantDetailFragment.Companion companion = SelectionParticipantDetailFragment.Companion;
            Intrinsics.checkNotNullParameter(selectionParticipantDetailFragment, "this$0");
            Intrinsics.checkNotNullParameter(alertDialog, "$dialog");
            // Focus is requested first. The runnable is posted to focusTarget, so it runs on the
            // main thread about 200 ms later, after dismiss has returned.
            selectionParticipantDetailFragment.getBinding().focusTarget.requestFocus();
            selectionParticipantDetailFragment.getBinding().focusTarget.postDelayed(new SwitchRunnable(6, selectionParticipantDetailFragment), 200);
            selectionParticipantDetailFragment.getViewModel().setSubmitEnabled(pradarshanCheckbox.isChecked());
            alertDialog.dismiss();
        } else {
            FormFragment formFragment = (FormFragment) owner;
            BaseMessage baseMessage = (BaseMessage) payload;
            Form form = (Form) extra;
            int i2 = FormFragment.DEFAULT_VALUE;
            Intrinsics.checkNotNullParameter(formFragment, "this$0");
            Intrinsics.checkNotNullParameter(baseMessage, "$message");
            Intrinsics.checkNotNullParameter(form, "$form");
            FormSubmitListener formSubmitListener = formFragment.listener;
            // With no submit listener attached, the click is ignored.
            if (formSubmitListener != null) {
                formSubmitListener.onSubmit(baseMessage, form);
            }
        }
    }

    public MultiClickListener(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.owner = obj;
        this.payload = obj2;
        this.extra = obj3;
    }
}
