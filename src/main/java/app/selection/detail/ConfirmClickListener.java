/*
 * This is the click handler for a confirmation dialog on the participant detail screen. It submits
 * the selection, copies the checkbox's checked state into the view model's submit-enabled flag,
 * then dismisses the dialog.
 */
package app.selection.detail;

import android.view.View;

import com.norrovan.base.PradarshanCheckbox;
import kotlin.jvm.internal.Intrinsics;

public final class ConfirmClickListener implements View.OnClickListener {
    public final SelectionParticipantDetailFragment fragment;
    public final PradarshanCheckbox checkbox;
    public final androidx.appcompat.app.AlertDialog dialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SelectionParticipantDetailFragment.Companion companion = SelectionParticipantDetailFragment.Companion;
        SelectionParticipantDetailFragment selectionParticipantDetailFragment = fragment;
        PradarshanCheckbox pradarshanCheckbox = checkbox;
        androidx.appcompat.app.AlertDialog alertDialog = dialog;
        Intrinsics.checkNotNullParameter(selectionParticipantDetailFragment, "this$0");
        Intrinsics.checkNotNullParameter(alertDialog, "$dialog");
        // Submission runs first. If submitSelection throws, the flag is not updated and the dialog
        // stays open.
        selectionParticipantDetailFragment.submitSelection();
        // The checkbox is read at click time, so a checked box enables submit and an unchecked one
        // disables it.
        selectionParticipantDetailFragment.getViewModel().setSubmitEnabled(pradarshanCheckbox.isChecked());
        alertDialog.dismiss();
    }

    public ConfirmClickListener(SelectionParticipantDetailFragment selectionParticipantDetailFragment, PradarshanCheckbox pradarshanCheckbox, androidx.appcompat.app.AlertDialog alertDialog) {
        this.fragment = selectionParticipantDetailFragment;
        this.checkbox = pradarshanCheckbox;
        this.dialog = alertDialog;
    }
}
