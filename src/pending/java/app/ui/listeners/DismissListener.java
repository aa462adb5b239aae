package app.ui.listeners;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final androidx.appcompat.app.b_2 dialog;

    public DismissListener(androidx.appcompat.app.b_2 alertDialog) {
        this.dialog = alertDialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        androidx.appcompat.app.b_2 alertDialog = this.dialog;
        uu.k_2.f(alertDialog, "$dialog");
        // Dismissal runs no callback; it only closes the dialog.
        ContextUtilsKt.dismissDialog(alertDialog);
    }
}
