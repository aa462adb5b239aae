/*
 * Dismisses the stored dialog on click. variant picks one of two branches, and both dismiss; only
 * variant 0 first checks that dialog is non-null, so any other value, such as 1, skips that check.
 */
package app.selection.list;

import android.view.View;

import com.norrovan.selections.ui.SelectionRecipientListFragment;

import dialoghost.DialogHost;

import kotlin.jvm.internal.Intrinsics;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final int variant;
    public final androidx.appcompat.app.b_2 dialog;

    public DialogDismissClickListener(androidx.appcompat.app.b_2 dialog, int variant) {
        this.variant = variant;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int variant = this.variant;
        androidx.appcompat.app.b_2 dialog = this.dialog;
        switch (variant) {
            case 0:
                int classMarker = SelectionRecipientListFragment.classMarker;
                // This throws before dismiss when the listener was built with a null dialog.
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            default:
                int hostMarker = DialogHost.classMarker;
                dialog.dismiss();
                return;
        }
    }
}
