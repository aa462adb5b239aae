/*
 * Hands a DoneCallback the error of the stored response, which must be a CommandFailure or the
 * cast throws.
 */
package message

import app.chat.listeners.DoneCallback
import com.google.gson.JsonObject
import network3.ApiResponse

class SuccessCallback(private val result: ApiResponse<JsonObject>) : (DoneCallback) -> Unit {
    override fun invoke(p1: DoneCallback) {
        p1.onDone((result as ApiResponse.CommandFailure).error)
    }
}
