package app.callbacks3

import app.chat.listeners.CommandCallback
import payload.PayloadResult
import network3.ApiResponse
import com.google.gson.JsonObject

class SuccessDispatcher(
    private val result: ApiResponse<JsonObject>
) : (CommandCallback) -> Unit {
    override fun invoke(callback: CommandCallback) {
        // Only build this for a CommandSuccess response; any other ApiResponse makes the cast
        // throw ClassCastException.
        val success = result as ApiResponse.CommandSuccess<JsonObject>
        // The payload is wrapped in a PayloadResult, and a null error signals success to the
        // callback.
        callback.onCommand(PayloadResult(success.data), null)
    }
}
