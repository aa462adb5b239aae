/*
 * Reports a CommandFailure's error to a UserListCallback with no users; result must be that
 * subtype, else the cast throws ClassCastException.
 */
package app.query

import com.google.gson.JsonObject
import kotlin.jvm.internal.Lambda
import app.chat.listeners.UserListCallback
import network3.ApiResponse

internal class ResultSuccessReceiver(
    @JvmField
    val result: ApiResponse<JsonObject>
) : Lambda<Unit>(1),
    (UserListCallback) -> Unit {
    override fun invoke(p1: UserListCallback) {
        p1.onUserList(
            users = null,
            e = (result as ApiResponse.CommandFailure<JsonObject>).error
        )
    }
}
