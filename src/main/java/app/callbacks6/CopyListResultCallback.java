/*
 * Forwards each restricted-user-list reply to the stored ResultCallback as a copied list, with the
 * exception unchanged.
 */
package app.callbacks6;

import java.util.ArrayList;
import java.util.List;

import app.callbacks5.ResultCallback;
import app.chat.listeners.RestrictedUserListCallback;
import app.error.ServiceException;
import kotlin.jvm.internal.Intrinsics;

public final class CopyListResultCallback implements RestrictedUserListCallback {
    public final ResultCallback handler;

    public CopyListResultCallback(ResultCallback resultCallback) {
        this.handler = resultCallback;
    }

    @Override
    public final void onRestrictedUserList(List usersList, ServiceException exception) {
        ResultCallback callback = this.handler;
        // Throws if the handler given to the constructor was null.
        Intrinsics.checkNotNullParameter(callback, "$handler");
        // A null list reaches the handler as null, not as an empty copy.
        callback.onResult(usersList != null ? new ArrayList<>(usersList) : null, exception);
    }
}
