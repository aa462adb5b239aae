/*
 * Hands a failed ApiResponse's error to a DoneCallback; any response besides CommandFailure makes
 * the cast throw.
 */
package app.channel2

import network3.ApiResponse
import app.chat.listeners.DoneCallback
import com.google.gson.JsonObject

/** 에러를 다른 콜백으로 전달 */
class SourceForwarder<T>(val source: ApiResponse<JsonObject>) : (DoneCallback) -> Unit {
    override fun invoke(callback: DoneCallback) {
        callback.onDone((source as ApiResponse.CommandFailure<JsonObject>).error)
    }
}
