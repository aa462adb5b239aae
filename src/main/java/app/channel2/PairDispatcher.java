package app.channel2;

import app.dispatch.ResultDispatcher;
import app.error.ServiceException;
import app.chat.listeners.FilteredItemCallback;
import message.UserMessage;

/**
 * Variant 0 dispatches through ResultDispatcher; any other variant calls the next callback
 * directly on the current thread, and does nothing when it is null.
 */
public final class PairDispatcher implements FilteredItemCallback {
    public final int variant;
    public final FilteredItemCallback next;

    public PairDispatcher(FilteredItemCallback filteredItemCallback, int variant) {
        this.variant = variant;
        this.next = filteredItemCallback;
    }

    @Override
    public final void onFilteredItem(UserMessage userMessage, ServiceException exc) {
        switch (this.variant) {
            case 0:
                ResultDispatcher.dispatch(this.next, new ErrorActionLambda(userMessage, exc));
                return;
            default:
                FilteredItemCallback filteredItemCallback = this.next;
                if (filteredItemCallback != null) {
                    filteredItemCallback.onFilteredItem(userMessage, exc);
                    return;
                }
                return;
        }
    }
}
