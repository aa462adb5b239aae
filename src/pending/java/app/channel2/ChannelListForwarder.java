/*
 * Bundles a message-ids result (two lists, a flag, a string and an error) into one PendingList and
 * gives it, with the delegate, to ResultDispatcher.dispatch.
 */
package app.channel2;

import app.dispatch.ResultDispatcher;
import app.error.ServiceException;
import java.util.List;
import app.chat.listeners.MessageIdsCallback;
import viewmodel.MessageIdsObserver;

public final class ChannelListForwarder implements MessageIdsCallback {
    public final MessageIdsCallback delegate;

    /**
     * The observer is stored as a MessageIdsCallback, so its type must be a subtype of that
     * interface.
     */
    public ChannelListForwarder(MessageIdsObserver messageIdsCallback) {
        this.delegate = messageIdsCallback;
    }

    @Override
    public final void onMessageIdsResult(List list, List list2, boolean z, String str, ServiceException exc) {
        PendingList pendingList = new PendingList(list, list2, z, str, exc);
        ResultDispatcher.dispatch(this.delegate, pendingList);
    }
}
