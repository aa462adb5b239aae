/*
 * Reports a failed response to a DoneCallback by passing the failure's error to onDone.
 */
package app.channel2

import app.channels.ReceiveSBCommand
import app.chat.listeners.DoneCallback
import network3.ApiResponse

class ErrorResponseCallback(
    private val error: ApiResponse<*>
) : Function1<DoneCallback, Unit> {
    override fun invoke(callback: DoneCallback) {
        // The cast needs a CommandFailure; any other response makes invoke throw
        // ClassCastException.
        val error = (this.error as ApiResponse.CommandFailure<*>).error
        callback.onDone(error)
    }
}
