package app.channel2;

import app.dispatch.ResultDispatcher;
import app.error.ServiceException;
import app.chat.listeners.ReactionCallback;
import message.ReactionEvent;
import viewmodel.ReactionReceiver;

/**
 * Packs the reaction event and error into ResponseCallback for dispatch to the delegate.
 */
public final class WrappedResultForwarder implements ReactionCallback {
    public final ReactionCallback delegate;

    public WrappedResultForwarder(ReactionReceiver reactionCallback) {
        this.delegate = reactionCallback;
    }

    @Override
    public final void onReactionResult(ReactionEvent reactionEvent, ServiceException exc) {
        ResponseCallback responseCallback = new ResponseCallback(reactionEvent, exc);
        ResultDispatcher.dispatch(this.delegate, responseCallback);
    }
}
