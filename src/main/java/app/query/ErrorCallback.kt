/*
 * Passes the error of a failed response to a UserListCallback with a null list. The result must be
 * a CommandFailure, or the cast throws.
 */
package app.query

import app.chat.listeners.UserListCallback
import network3.ApiResponse
import network3.ApiResponse.CommandFailure
import com.google.gson.JsonObject

class ErrorCallback(val result: ApiResponse<JsonObject>) : (UserListCallback) -> Unit {
    override fun invoke(callback: UserListCallback) {
        callback.onUserList(null, (result as CommandFailure<JsonObject>).error)
    }
}
