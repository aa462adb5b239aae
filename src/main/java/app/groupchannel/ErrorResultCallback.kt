/*
 * Adapter that reports a failed list command to a listener as a null list plus the failure's
 * error.
 */
package app.groupchannel

import app.chat.listeners.OpenChannelListCallback
import com.google.gson.JsonObject
import network3.ApiResponse

internal class ErrorResultCallback(
    private val result: ApiResponse<JsonObject>
) : (OpenChannelListCallback) -> Unit {
    override fun invoke(listener: OpenChannelListCallback) {
        // The response must be a CommandFailure, since any other subtype makes this cast throw.
        listener.onOpenChannelList(null, (result as ApiResponse.CommandFailure).error)
    }
}
