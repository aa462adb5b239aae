/*
 * Completes a DoneCallback successfully by calling onDone with no error.
 */
package app.channel2

import app.chat.listeners.DoneCallback

object SuccessSignal : Function1<DoneCallback, Unit> {
    override fun invoke(callback: DoneCallback) {
        callback.onDone(null)
    }
}
