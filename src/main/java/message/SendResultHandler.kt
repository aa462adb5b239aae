/*
 * Wraps a send response as a function that passes its failure error to a list callback, with a
 * null list.
 */
package message

import app.chat.listeners.RawListCallback
import com.google.gson.JsonObject
import network3.ApiResponse

internal class SendResultHandler(
    private val result: ApiResponse<JsonObject>,
) : (RawListCallback) -> Unit {
    override fun invoke(callback: RawListCallback) {
        callback.onListResult(null, (result as ApiResponse.CommandFailure).error)
    }
}
