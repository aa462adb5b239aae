package app.channel2;

import app.dispatch.ResultDispatcher;
import app.error.ServiceException;
import app.chat.listeners.ReactionCallback;
import message.ReactionEvent;
import viewmodel.ReactionObserver;

/**
 * Packs the reaction event and error into ReactionResultLambda for dispatch to the delegate.
 */
public final class WrappedForwarder implements ReactionCallback {
    public final ReactionCallback delegate;

    public WrappedForwarder(ReactionObserver reactionCallback) {
        this.delegate = reactionCallback;
    }

    @Override
    public final void onReactionResult(ReactionEvent reactionEvent, ServiceException exc) {
        ReactionResultLambda reactionResultLambda = new ReactionResultLambda(reactionEvent, exc);
        ResultDispatcher.dispatch(this.delegate, reactionResultLambda);
    }
}
