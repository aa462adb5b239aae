/*
 * Passes the error of a failed API response to a RestrictedUserListCallback with a null list;
 * result has to be an ApiResponse.CommandFailure, or the cast throws ClassCastException.
 */
package app.query

import com.google.gson.JsonObject
import kotlin.jvm.internal.Lambda
import app.chat.listeners.RestrictedUserListCallback
import network3.ApiResponse

internal class ResultSuccessHandler(
    @JvmField
    val result: ApiResponse<JsonObject>
) : Lambda<Unit>(1),
    (RestrictedUserListCallback) -> Unit {
    override fun invoke(p1: RestrictedUserListCallback) {
        p1.onRestrictedUserList(
            users = null,
            e = (result as ApiResponse.CommandFailure<JsonObject>).error
        )
    }
}
