/*
 * Relays a user-message result by packing the message and error into a PayloadErrorLambda and
 * giving it, with the delegate, to ResultDispatcher.dispatch.
 */
package app.channel2;

import app.dispatch.ResultDispatcher;
import app.error.ServiceException;
import app.chat.listeners.UserMessageCallback;
import message.UserMessage;

public final class PairForwarder implements UserMessageCallback {
    public final UserMessageCallback delegate;

    public PairForwarder(UserMessageCallback callback) {
        this.delegate = callback;
    }

    @Override
    public final void onUserMessage(UserMessage userMessage, ServiceException exc) {
        PayloadErrorLambda payloadErrorLambda = new PayloadErrorLambda(userMessage, exc);
        ResultDispatcher.dispatch(this.delegate, payloadErrorLambda);
    }
}
