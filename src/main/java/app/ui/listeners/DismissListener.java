/*
 * Routes a dialog's dismiss event to ContextUtilsKt.dismissDialog for the dialog instance captured
 * at construction.
 */
package app.ui.listeners;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final androidx.appcompat.app.AlertDialog dialog;

    public DismissListener(androidx.appcompat.app.AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        androidx.appcompat.app.AlertDialog alertDialog = this.dialog;
        // The check runs per event, so a null dialog surfaces only on dismiss.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(alertDialog, "$dialog");
        ContextUtilsKt.dismissDialog(alertDialog);
    }
}
