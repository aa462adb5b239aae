/*
 * Hands the error of a failed ReceiveSBCommand response to onDone when invoked.
 */
package app.channel2

import app.channels.ReceiveSBCommand
import app.chat.listeners.DoneCallback
import network3.ApiResponse

class ErrorResultCallback(
    private val error: ApiResponse<out ReceiveSBCommand>
) : Function1<DoneCallback, Unit> {
    override fun invoke(callback: DoneCallback) {
        // Requires a CommandFailure; a success response here makes the cast throw
        // ClassCastException.
        val error = (this.error as ApiResponse.CommandFailure<ReceiveSBCommand>).error
        callback.onDone(error)
    }
}
