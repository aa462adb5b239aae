/*
 * Completes a DoneCallback with a null error, signalling success.
 */
package message

import app.chat.listeners.DoneCallback

object ClearCallback : (DoneCallback) -> Unit {
    override fun invoke(p1: DoneCallback) {
        p1.onDone(null)
    }
}
