/*
 * Hands a response's error to a DoneCallback; the response must be a CommandFailure, or the cast
 * throws.
 */
package app.channel2

import app.channels.ReceiveSBCommand
import app.chat.listeners.DoneCallback
import network3.ApiResponse

internal class PropagateFailure(
    private val response: ApiResponse<out ReceiveSBCommand?>
) : (DoneCallback) -> Unit {
    override fun invoke(callback: DoneCallback) {
        callback.onDone((response as ApiResponse.CommandFailure).error)
    }
}
