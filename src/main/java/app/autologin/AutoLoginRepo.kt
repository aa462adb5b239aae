package app.autologin

import com.norrovan.core.classes.LoginParticipantData

/**
 * Logs a participant in from the token of an auto-login link.
 */
interface AutoLoginRepo {
    suspend fun autoLoginByToken(token: String): Pair<LoginParticipantData, Any?>
}
