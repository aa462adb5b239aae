/*
 * Turns a failed command result into a function that hands its error to a CommandCallback with no
 * payload.
 */
package app.callbacks3

import app.chat.listeners.CommandCallback
import network3.ApiResponse
import com.google.gson.JsonObject

class ErrorDispatcher(
    private val result: ApiResponse<JsonObject>
) : (CommandCallback) -> Unit {
    override fun invoke(callback: CommandCallback) {
        // The result must be a CommandFailure; any other subtype throws ClassCastException here.
        val error = (result as ApiResponse.CommandFailure).error
        callback.onCommand(null, error)
    }
}
