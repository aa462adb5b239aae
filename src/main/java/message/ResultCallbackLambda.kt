/*
 * Passes the error from a failed API response to a completion callback; the response must be a
 * CommandFailure, because invoke casts it.
 */
package message

import app.chat.listeners.CompleteCallback
import network3.ApiResponse
import com.google.gson.JsonObject
import kotlin.jvm.internal.Lambda

internal class ResultCallbackLambda(val result: ApiResponse<JsonObject>): Lambda<Unit>(1), Function1<CompleteCallback, Unit> {
    override fun invoke(callback: CompleteCallback) {
        callback.onComplete((result as ApiResponse.CommandFailure).error)
    }
}
