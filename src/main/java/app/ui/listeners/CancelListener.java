/*
 * On cancel, closes the captured dialog through ContextUtilsKt.dismissDialog and then runs an
 * optional callback.
 */
package app.ui.listeners;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final androidx.appcompat.app.AlertDialog dialog;
    public final kotlin.jvm.functions.Function0 callback;

    public CancelListener(androidx.appcompat.app.AlertDialog alertDialog, kotlin.jvm.functions.Function0 function0) {
        this.dialog = alertDialog;
        this.callback = function0;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        androidx.appcompat.app.AlertDialog alertDialog = this.dialog;
        // The null check runs on each cancel, so a listener built with a null dialog fails only
        // when the event arrives.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(alertDialog, "$dialog");
        ContextUtilsKt.dismissDialog(alertDialog);
        kotlin.jvm.functions.Function0 function0 = this.callback;
        // A null callback is allowed and skipped; a present one runs only after the dialog has
        // been dismissed.
        if (function0 != null) function0.invoke();
    }
}
