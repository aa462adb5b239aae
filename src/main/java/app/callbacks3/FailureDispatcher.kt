/*
 * Turns a failed command result into a function that hands its error to a SettingsCallback with no
 * result.
 */
package app.callbacks3

import app.chat.listeners.SettingsCallback
import network3.ApiResponse
import com.google.gson.JsonObject

class FailureDispatcher(
    private val result: ApiResponse<JsonObject>
) : (SettingsCallback) -> Unit {
    override fun invoke(callback: SettingsCallback) {
        // The result must be a CommandFailure; any other subtype throws ClassCastException here.
        val error = (result as ApiResponse.CommandFailure).error
        callback.onSettingsResult(null, error)
    }
}
