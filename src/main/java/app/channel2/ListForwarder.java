/*
 * Relays a message batch result to the wrapped callback: ResultDispatcher.dispatch receives the
 * delegate and an action that calls onMessageBatch with the same list and error.
 */
package app.channel2;

import app.dispatch.ResultDispatcher;
import kotlin.Unit;
import app.error.ServiceException;
import java.util.List;
import app.chat.listeners.MessageBatchCallback;

public final class ListForwarder implements MessageBatchCallback {
    public final MessageBatchCallback delegate;

    public ListForwarder(MessageBatchCallback messageBatchCallback) {
        this.delegate = messageBatchCallback;
    }

    @Override
    public final void onMessageBatch(List list, ServiceException exc) {
        ResultDispatcher.dispatch(this.delegate, d -> { d.onMessageBatch(list, exc); return Unit.INSTANCE; });
    }
}
