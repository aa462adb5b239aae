/*
 * Invoking it passes the error of the stored CommandFailure to onDone; a success response makes
 * the cast throw.
 */
package app.channel2

import app.chat.listeners.DoneCallback
import com.google.gson.JsonObject
import network3.ApiResponse

class ResponseValueCallback(
    private val response: ApiResponse<JsonObject>
) : (DoneCallback) -> Unit {
    override fun invoke(callback: DoneCallback) {
        val error = (this.response as ApiResponse.CommandFailure<JsonObject>).error
        callback.onDone(error)
    }
}
