/*
 * Stores a ReactionEvent and a ServiceException, and when invoked passes both to a
 * ReactionCallback's onReactionResult.
 */
package app.channel2

import app.chat.listeners.ReactionCallback
import app.error.ServiceException
import message.ReactionEvent
import kotlin.jvm.internal.Lambda

class UpdateChannelAction(val info: ReactionEvent, val channel: ServiceException) : Lambda<Unit>(1), (ReactionCallback) -> Unit {
    override fun invoke(observer: ReactionCallback) {
        observer.onReactionResult(info, this.channel)
    }
}
