/*
 * Passes a reaction event and its error on to delegate through ResultDispatcher.dispatch, using a
 * lambda that invokes onReactionResult and yields Unit.INSTANCE to fit the Kotlin function shape.
 */
package app.channel2;

import app.dispatch.ResultDispatcher;
import kotlin.Unit;
import app.error.ServiceException;
import app.chat.listeners.ReactionCallback;
import message.ReactionEvent;

public final class WrappedResultForwarder implements ReactionCallback {
    public final ReactionCallback delegate;

    public WrappedResultForwarder(ReactionCallback reactionCallback) {
        this.delegate = reactionCallback;
    }

    @Override
    public final void onReactionResult(ReactionEvent reactionEvent, ServiceException exc) {
        ResultDispatcher.dispatch(this.delegate, d -> { d.onReactionResult(reactionEvent, exc); return Unit.INSTANCE; });
    }
}
