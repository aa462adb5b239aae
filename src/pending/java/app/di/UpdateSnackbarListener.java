package app.di;

import android.view.View;

import app.snackbar.ActionClickListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.norrovan.FlexibleUpdateHandler;
import kotlin.jvm.internal.Intrinsics;
import staticdata.UiCopiesFormatter;
import staticdata.UiCopyKey;

/**
 * Listens for install state changes and shows a snackbar for the user to finish the update.
 */
public final class UpdateSnackbarListener implements t9.a_2 {
    public final FlexibleUpdateHandler handler;

    public UpdateSnackbarListener(FlexibleUpdateHandler flexibleUpdateHandler) {
        this.handler = flexibleUpdateHandler;
    }

    @Override
    public final void a(r9.b_2 installState) {
        FlexibleUpdateHandler flexibleUpdateHandler = this.handler;
        // Throws if the handler is null, before the state is read.
        Intrinsics.checkNotNullParameter(flexibleUpdateHandler, "this$0");
        // Offers the install action once the update reports status 11.
        if (installState.c() == 11) {
            // The activity is held by reference and may be gone; if so, nothing is shown.
            h.c_2 activity = flexibleUpdateHandler.activityRef.get();
            if (activity != null) {
                View content = activity.findViewById(android.R.id.content);
                UiCopiesFormatter uiCopiesFormatter = flexibleUpdateHandler.uiCopiesFormatter;
                // Duration -2 is Snackbar's indefinite length, so the message stays until the user
                // acts or it is dismissed.
                Snackbar snackbar = Snackbar.j(content, uiCopiesFormatter.formatCopy(UiCopyKey.FLEXIBLE_UPDATE_SUCCESS_MESSAGE, new Object[0]), -2);
                // The install action routes the click back to the handler, using
                // ActionClickListener kind 2.
                snackbar.k(uiCopiesFormatter.formatCopy(UiCopyKey.INSTALL, new Object[0]), new ActionClickListener(2, flexibleUpdateHandler));
                int actionColor = c3.a_2.d_2.a(snackbar.b, android.R.color.holo_blue_bright);
                ((SnackbarContentLayout) snackbar.c.getChildAt(0)).getActionView().setTextColor(actionColor);
                snackbar.l();
            }
        }
    }
}
