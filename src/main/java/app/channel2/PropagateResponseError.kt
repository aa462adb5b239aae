/*
 * Passes the error of a failed JsonObject response to a DoneCallback; any response other than
 * CommandFailure makes the cast throw.
 */
package app.channel2

import app.chat.listeners.DoneCallback
import network3.ApiResponse
import com.google.gson.JsonObject

internal class PropagateResponseError(private val response: ApiResponse<JsonObject>) :
    (DoneCallback) -> Unit {
    override fun invoke(callback: DoneCallback) {
        callback.onDone((response as ApiResponse.CommandFailure).error)
    }
}
