package deeplink

import app.ui.NavigationTarget
import yv.DeepLinkRequest

/**
 * Matches invite redirects that carry "ppId" and "status" under the "agendaParticipationInvite"
 * route.
 */
class ParticipationInviteRule : DeepLinkRule {
    override fun resolve(request: DeepLinkRequest, params: LinkedHashMap<String, String?>): NavigationTarget {
        // Safe only because matches() checked both keys exist; a key present with a null value
        // still throws here.
        return NavigationTarget.ActivityInviteTarget(
            params["token"],
            requireNotNull(params["ppId"]),
            requireNotNull(params["status"])
        )
    }

    override fun matches(request: DeepLinkRequest, params: LinkedHashMap<String, String?>): Boolean {
        if (!params.containsKey("ppId")) {
            return false
        }

        if (!params.containsKey("status")) {
            return false
        }

        // A null or absent route rejects the link.
        val route = params["route"] ?: return false

        return request.path()?.contains("redirect") == true && route == "agendaParticipationInvite"
    }

    override fun isFallback(): Boolean {
        return false
    }
}
