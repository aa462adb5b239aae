/*
 * Relays a user result to another UserCallback: each onUser call wraps the user and the exception
 * in a ResultDelivery and passes it, with the delegate, to ResultDispatcher.
 */
package app.callbacks3;

import app.chat.listeners.UserCallback;
import app.chat.member.User;
import app.dispatch.ResultDispatcher;
import app.error.ServiceException;

public final class ForwardingListener implements UserCallback {
    public final UserCallback delegate;

    public ForwardingListener(UserCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onUser(User user, ServiceException exception) {
        ResultDelivery delivery = new ResultDelivery(user, exception);
        ResultDispatcher.dispatch(delegate, delivery);
    }
}
