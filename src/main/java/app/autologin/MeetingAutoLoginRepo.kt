package app.autologin

import com.norrovan.core.classes.LoginParticipantData
import injection.SuspendProvider
import java.io.IOException

class MeetingAutoLoginRepo (private val autoLoginService: SuspendProvider<AutoLoginService>) :
    AutoLoginRepo {

    /**
     * The token is sent as the login username. Returns the parsed body with the response headers.
     */
    override suspend fun autoLoginByToken(token: String): Pair<LoginParticipantData, Map<String, List<String>>> {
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
