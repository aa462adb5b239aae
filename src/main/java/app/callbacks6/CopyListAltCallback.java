/*
 * Forwards each user-list reply to the stored ResultCallback, with the exception passed on
 * unchanged.
 */
package app.callbacks6;

import java.util.ArrayList;
import java.util.List;

import app.callbacks5.ResultCallback;
import app.chat.listeners.UserListCallback;
import app.error.ServiceException;
import kotlin.jvm.internal.Intrinsics;

public final class CopyListAltCallback implements UserListCallback {
    public final ResultCallback handler;

    public CopyListAltCallback(ResultCallback resultCallback) {
        this.handler = resultCallback;
    }

    @Override
    public final void onUserList(List usersList, ServiceException exception) {
        ResultCallback callback = this.handler;
        Intrinsics.checkNotNullParameter(callback, "$handler");
        // A non-null list is copied into a new ArrayList, so the handler gets its own list; a null
        // list stays null.
        callback.onResult(usersList != null ? new ArrayList<>(usersList) : null, exception);
    }
}
