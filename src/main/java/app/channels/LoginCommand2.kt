/*
 * Builds a login command body from the token, with expiring_session always 0 because the flag is
 * fixed false.
 */
package app.channels

import com.google.gson.JsonObject


class LoginCommand2(val token: String) : SendCommand2(CommandType.LOGI, null) {
    val expiringSession = false
    val retryable = true

    override fun toJsonObject(): JsonObject {
        val r = JsonObject()
        r.addProperty("token", token)
        r.addProperty("expiring_session", if (expiringSession) 1 else 0)
        return r
    }

    /**
     * Always true, as retryable is fixed true.
     */
    override fun cancelOnSocketDisconnection(): Boolean {
        return retryable
    }
}
