/*
 * Delivers the error of a CommandFailure response to a DoneCallback; any other response type makes
 * the cast throw.
 */
package app.channel2

import app.chat.listeners.DoneCallback
import network3.ApiResponse
import com.google.gson.JsonObject

class SuccessResultLambda(
  private val response: ApiResponse<JsonObject>
) : (Any) -> Unit {
  override fun invoke(callback: Any) {
    (callback as DoneCallback).onDone((response as ApiResponse.CommandFailure<JsonObject>).error)
  }
}
