/*
 * Bridges the listener-side message-ID callback to a MessageIdsReceiver held as the delegate.
 */
package app.channel2;

import app.dispatch.ResultDispatcher;
import app.error.ServiceException;
import java.util.List;
import app.chat.listeners.MessageIdsCallback;
import viewmodel.MessageIdsReceiver;

/**
 * Packs the five list-result arguments into a ResultSet and dispatches it to the delegate.
 */
public final class ChannelListRelay implements MessageIdsCallback {
    public final MessageIdsCallback delegate;

    public ChannelListRelay(MessageIdsReceiver messageIdsCallback) {
        this.delegate = messageIdsCallback;
    }

    @Override
    public final void onMessageIdsResult(List list, List list2, boolean z, String str, ServiceException exc) {
        // The arguments go in unchanged and in call order; the error is passed whether or not it
        // is null.
        ResultSet resultSet = new ResultSet(list, list2, z, str, exc);
        ResultDispatcher.dispatch(this.delegate, resultSet);
    }
}
