/*
 * Forwards a failed API response to a MemberListCallback as a null list plus the failure's error;
 * result must be an ApiResponse.CommandFailure or the cast throws ClassCastException.
 */
package app.query

import com.google.gson.JsonObject
import kotlin.jvm.internal.Lambda
import app.chat.listeners.MemberListCallback
import network3.ApiResponse

internal class ResultSuccessCallback(
    @JvmField
    val result: ApiResponse<JsonObject>
) : Lambda<Unit>(1),
    (MemberListCallback) -> Unit {
    override fun invoke(p1: MemberListCallback) {
        p1.onMemberList(
            members = null,
            e = (result as ApiResponse.CommandFailure<JsonObject>).error
        )
    }
}
