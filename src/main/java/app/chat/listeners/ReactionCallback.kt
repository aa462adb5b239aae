package app.chat.listeners

import app.error.ServiceException
import message.ReactionEvent

/**
 * Interface to handle the reaction events.
 *
 */
interface ReactionCallback {

    /**
     * Called when a reaction event has been loaded
     *
     * @param reactionEvent Reaction event object that result from the query
     * @param e Exception
     */
    fun onReactionResult(reactionEvent: ReactionEvent?, e: ServiceException?)
}
