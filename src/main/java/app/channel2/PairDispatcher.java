/*
 * Forwards a user-message result to next in one of two ways chosen by variant: variant 0 goes
 * through ResultDispatcher.dispatch with an ErrorActionLambda holding the message and error, and
 * any other value calls next directly on the current thread.
 */
package app.channel2;

import app.dispatch.ResultDispatcher;
import app.error.ServiceException;
import app.chat.listeners.UserMessageCallback;
import message.UserMessage;

public final class PairDispatcher implements UserMessageCallback {
    public final int variant;
    public final UserMessageCallback next;

    public PairDispatcher(UserMessageCallback callback, int variant) {
        this.variant = variant;
        this.next = callback;
    }

    @Override
    public final void onUserMessage(UserMessage userMessage, ServiceException exc) {
        switch (this.variant) {
            case 0:
                ResultDispatcher.dispatch(this.next, new ErrorActionLambda(userMessage, exc));
                return;
            default:
                UserMessageCallback callback = this.next;
                // The direct path skips the call when next is null.
                if (callback != null) {
                    callback.onUserMessage(userMessage, exc);
                    return;
                }
                return;
        }
    }
}
