/*
 * Reacts to install state updates from the in-app update library by offering an install action in
 * a snackbar. When the status check passes, it fetches the activity held by the
 * FlexibleUpdateHandler and builds a snackbar over that activity's content view, using copy from
 * the handler's formatter. It then wires the action to the handler's update manager, recolours the
 * action text and shows the snackbar.
 */
package app.di;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.norrovan.FlexibleUpdateHandler;
import kotlin.jvm.internal.Intrinsics;
import staticdata.UiCopiesFormatter;
import staticdata.UiCopyKey;

public final class UpdateSnackbarListener implements InstallStateUpdatedListener {
    public final FlexibleUpdateHandler handler;

    public UpdateSnackbarListener(FlexibleUpdateHandler flexibleUpdateHandler) {
        this.handler = flexibleUpdateHandler;
    }

    @Override
    public final void onStateUpdate(InstallState installState) {
        FlexibleUpdateHandler flexibleUpdateHandler = this.handler;
        // Throws if the handler is null; "this$0" only names the handler in the exception message.
        Intrinsics.checkNotNullParameter(flexibleUpdateHandler, "this$0");
        // Offers the install action once the update reports status 11.
        if (installState.installStatus() == 11) {
            AppCompatActivity activity = flexibleUpdateHandler.getActivityRef().get();
            // When the activity is null, no snackbar is shown, and this method does not try again
            // later.
            if (activity != null) {
                View content = activity.findViewById(android.R.id.content);
                UiCopiesFormatter uiCopiesFormatter = flexibleUpdateHandler.getUiCopiesFormatter();
                Snackbar snackbar = Snackbar.make(content, uiCopiesFormatter.formatCopy(UiCopyKey.FLEXIBLE_UPDATE_SUCCESS_MESSAGE, new Object[0]), -2);
                // The install action has the handler's update manager install the downloaded update.
                snackbar.setAction(uiCopiesFormatter.formatCopy(UiCopyKey.INSTALL, new Object[0]), v -> flexibleUpdateHandler.getAppUpdateManager().completeUpdate());
                int actionColor = ContextCompat.getColor(snackbar.getContext(), android.R.color.holo_blue_bright);
                ((SnackbarContentLayout) ((android.view.ViewGroup) snackbar.getView()).getChildAt(0)).getActionView().setTextColor(actionColor);
                snackbar.show();
            }
        }
    }
}
