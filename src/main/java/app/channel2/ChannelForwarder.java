/*
 * Relays a user-message result to the wrapped callback by handing ResultDispatcher.dispatch the
 * delegate and an action that calls its onUserMessage with the same message and error.
 */
package app.channel2;

import app.dispatch.ResultDispatcher;
import kotlin.Unit;
import app.error.ServiceException;
import app.chat.listeners.UserMessageCallback;
import message.UserMessage;

public final class ChannelForwarder implements UserMessageCallback {
    public final UserMessageCallback delegate;

    public ChannelForwarder(UserMessageCallback callback) {
        this.delegate = callback;
    }

    @Override
    public final void onUserMessage(UserMessage userMessage, ServiceException exc) {
        ResultDispatcher.dispatch(this.delegate, d -> { d.onUserMessage(userMessage, exc); return Unit.INSTANCE; });
    }
}
