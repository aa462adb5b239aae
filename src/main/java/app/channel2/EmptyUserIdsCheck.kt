/*
 * Fails a DoneCallback with an InvalidArgumentException about empty userIds, logging its message
 * as a warning first.
 */
package app.channel2

import app.chat.listeners.DoneCallback
import app.error.InvalidArgumentException
import app.log.Logger

internal val EmptyUserIdsCheck: (DoneCallback) -> Unit = {
    val e = InvalidArgumentException("userIds is empty.").apply {
        Logger.logWarn(message)
    }

    it.onDone(e)
}
