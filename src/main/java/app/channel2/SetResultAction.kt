/*
 * Passes the error of a failed API response to a DoneCallback when invoked.
 */
package app.channel2

import network3.ApiResponse
import app.chat.listeners.DoneCallback
import com.google.gson.JsonObject
import kotlin.jvm.internal.Lambda

class SetResultAction(val result: ApiResponse<JsonObject>) : Lambda<Unit>(1), (DoneCallback) -> Unit {
    override fun invoke(observer: DoneCallback) {
        // The cast requires a CommandFailure; any other ApiResponse kind throws ClassCastException
        // here.
        observer.onDone((result as ApiResponse.CommandFailure).error)
    }
}
