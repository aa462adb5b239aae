/*
 * Adapts a UserCallback to the UserResultCallback interface by forwarding the user and error
 * unchanged to onUser. If the wrapped callback is null, the result is dropped.
 */
package app.chat2;

import app.error.ServiceException;
import app.chat.listeners.UserCallback;
import app.chat.listeners.UserResultCallback;
import app.chat.member.User;

public final class DelegatingConnectCallback implements UserResultCallback {

    public final UserCallback callback;

    public DelegatingConnectCallback(UserCallback callback) {
        this.callback = callback;
    }

    @Override // app.chat.listeners.UserResultCallback
    public final void onUserResult(User user, ServiceException serviceException) {
        UserCallback callback = this.callback;
        if (callback != null) {
            callback.onUser(user, serviceException);
        }
    }
}
