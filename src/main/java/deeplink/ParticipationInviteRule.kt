/*
 * Maps a redirect link with route "agendaParticipationInvite" to an ActivityInviteTarget built
 * from token, ppId and status, without logging.
 */
package deeplink

import app.ui.NavigationTarget
import okhttp3.HttpUrl

class ParticipationInviteRule : DeepLinkRule {
    override fun resolve(request: HttpUrl, params: LinkedHashMap<String, String?>): NavigationTarget {
        return NavigationTarget.ActivityInviteTarget(
            params["token"],
            requireNotNull(params["ppId"]),
            requireNotNull(params["status"])
        )
    }

    override fun matches(request: HttpUrl, params: LinkedHashMap<String, String?>): Boolean {
        // containsKey also passes a key whose value is null; in that case resolve's requireNotNull
        // throws IllegalArgumentException.
        if (!params.containsKey("ppId")) {
            return false
        }

        if (!params.containsKey("status")) {
            return false
        }

        // A missing or null route rejects the link.
        val route = params["route"] ?: return false

        return request.encodedPath.contains("redirect") && route == "agendaParticipationInvite"
    }

    override fun isFallback(): Boolean {
        return false
    }
}
