/*
 * Reports a failed API response to a ChannelUrlCallback as an error result.
 */
package app.callbacks3

import app.chat.listeners.ChannelUrlCallback
import network3.ApiResponse
import com.google.gson.JsonObject
import kotlin.jvm.internal.Lambda

class ResultSuccessHandler(val callback: ApiResponse<JsonObject>?) : Lambda<Unit>(1), Function1<ChannelUrlCallback, Unit> {
    override fun invoke(it: ChannelUrlCallback) {
        // The cast requires callback to be a CommandFailure. Both result arguments are null.
        it.onChannelUrlResult(
            null, null, (callback as ApiResponse.CommandFailure).error
        )
    }
}
