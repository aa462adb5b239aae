package app.autologin

import com.norrovan.core.classes.LoginParticipantData
import injection.SuspendProvider
import java.io.IOException

class MeetingAutoLoginRepo (private val autoLoginService: SuspendProvider<AutoLoginService>) :
    AutoLoginRepository {

    /**
     * The token is sent as the login username. Returns the parsed body with the response headers,
     * typed loosely as Any?.
     */
    override suspend fun autoLoginByToken(token: String): Pair<LoginParticipantData, Any?> {
        autoLoginService.get().login(token).let { response ->
            if (response.code in 200..299) {
                response.wrappedResponse?.let {
                    return Pair(it, response.headers)
                }
            }
            // Reached on any non-2xx status or a 2xx with no parsed body.
            throw IOException("autoLogin failed")
        }
    }
}
