package app.ui.listeners;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final androidx.appcompat.app.b_2 dialog;
    public final tu.a_2 callback;

    public CancelListener(androidx.appcompat.app.b_2 alertDialog, tu.a_2 function0) {
        this.dialog = alertDialog;
        this.callback = function0;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        androidx.appcompat.app.b_2 alertDialog = this.dialog;
        uu.k_2.f(alertDialog, "$dialog");
        // Cancel closes the dialog, then runs the optional callback.
        ContextUtilsKt.dismissDialog(alertDialog);
        tu.a_2 function0 = this.callback;
        if (function0 != null) function0.B();
    }
}
