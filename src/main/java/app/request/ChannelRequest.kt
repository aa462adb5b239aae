package app.request

import app.chat.member.User
import network3.ClientProfile

/**
 * A request to the chat server's HTTP API: where it goes, as whom, and on which client.
 */
interface ChannelRequest {
    /** The path under the API's base address. */
    val url: String

    val headers: Map<String, String> get() = emptyMap()

    /** The user the request is made for, when it is not the one logged in. */
    val currentUser: User? get() = null

    val clientProfile: ClientProfile get() = ClientProfile.DEFAULT

    /** Whether the request needs the session key of a logged-in user. */
    val isSessionKeyRequired: Boolean get() = true

    /** Whether an expired session may be refreshed and the request sent again. */
    val isSessionRefreshAllowed: Boolean get() = true

    /** Whether the request waits until the socket is connected. */
    val waitsForConnection: Boolean get() = false
}
