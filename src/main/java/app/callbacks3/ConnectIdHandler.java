/*
 * Wraps a UserResultCallback so that the user result of a connect attempt goes through
 * ResultDispatcher, which calls the wrapped callback with the same user and exception.
 */
package app.callbacks3;

import app.chat.listeners.UserResultCallback;
import app.chat.member.User;
import app.dispatch.ResultDispatcher;
import app.error.ServiceException;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ConnectIdHandler implements UserResultCallback {
    public final UserResultCallback delegate;
    public final String connectId;

    public ConnectIdHandler(UserResultCallback delegate, String connectId) {
        this.delegate = delegate;
        this.connectId = connectId;
    }

    @Override
    public final void onUserResult(User user, ServiceException exception) {
        String connectId = this.connectId;
        // The stored connect id is only null-checked here and is not passed on, so the delegate
        // receives just the user and the exception.
        Intrinsics.checkNotNullParameter(connectId, "$connectId");
        ResultDispatcher.dispatch(delegate, d -> { d.onUserResult(user, exception); return Unit.INSTANCE; });
    }
}
