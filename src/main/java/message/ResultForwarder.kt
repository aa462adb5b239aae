/*
 * Passes the error of a CommandFailure response to the callback's onDone, or null for any other
 * response.
 */
package message

import com.google.gson.JsonObject
import network3.ApiResponse
import app.chat.listeners.DoneCallback

internal class ResultForwarder(private val result: ApiResponse<JsonObject>) : (DoneCallback) -> Unit {
  override fun invoke(callback: DoneCallback) {
    callback.onDone((result as? ApiResponse.CommandFailure)?.error)
  }
}
