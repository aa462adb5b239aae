package app.channel2;

import app.dispatch.ResultDispatcher;
import app.error.ServiceException;
import app.chat.listeners.FilteredItemCallback;
import message.UserMessage;

/**
 * Packs message and error into PayloadErrorLambda and dispatches them to the delegate.
 */
public final class PairForwarder implements FilteredItemCallback {
    public final FilteredItemCallback delegate;

    public PairForwarder(FilteredItemCallback filteredItemCallback) {
        this.delegate = filteredItemCallback;
    }

    @Override
    public final void onFilteredItem(UserMessage userMessage, ServiceException exc) {
        PayloadErrorLambda payloadErrorLambda = new PayloadErrorLambda(userMessage, exc);
        ResultDispatcher.dispatch(this.delegate, payloadErrorLambda);
    }
}
