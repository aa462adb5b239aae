package app.channel2;

import app.dispatch.ResultDispatcher;
import kotlin.Unit;
import app.error.ServiceException;
import app.chat.listeners.FilteredItemCallback;
import message.UserMessage;

/**
 * Packs message and error into ProcessMessageCallback for dispatch to the delegate.
 */
public final class ChannelForwarder implements FilteredItemCallback {
    public final FilteredItemCallback delegate;

    public ChannelForwarder(FilteredItemCallback filteredItemCallback) {
        this.delegate = filteredItemCallback;
    }

    @Override
    public final void onFilteredItem(UserMessage userMessage, ServiceException exc) {
        ResultDispatcher.dispatch(this.delegate, d -> { d.onFilteredItem(userMessage, exc); return Unit.INSTANCE; });
    }
}
