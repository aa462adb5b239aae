/*
 * Wraps a MessageResultCallback so each message and exception pair is packed into a
 * ProductListRepository and passed, together with the original callback, to
 * ResultDispatcher.dispatch instead of being delivered directly.
 */
package app.util.wrap;

import app.chat.listeners.MessageResultCallback;
import app.error.ServiceException;
import message.FileMessage;

// Forwards a result to the original callback through ResultDispatcher.
public final class ForwardingCallback implements MessageResultCallback {
    public final MessageResultCallback original;

    public ForwardingCallback(MessageResultCallback original) {
        this.original = original;
    }

    @Override
    public final void onMessageResult(FileMessage message, ServiceException exception) {
        MessageResultCallback original = this.original;
        ResultDispatcher.dispatch(original, new ProductListRepository(message, exception));
    }
}
