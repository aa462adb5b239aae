/*
 * Stand-in for the event platform's account endpoints (log-in, auto-login from a link token,
 * password recovery, log-out, the participant's basic detail and profile photo), on the
 * in-memory accounts loaded from stubs/server/data/accounts.json. A log-in opens a session whose
 * token comes back in the X-Auth-Token header; the other calls need that token.
 */
package stubserver

import okhttp3.mockwebserver.MockResponse
import java.net.URLDecoder
import java.util.UUID

object LoginRoutes : Routes {

    /** One account: its log-in, its auto-login token and its participant's basic detail. */
    class Account(
        val id: String,
        val email: String,
        val password: String,
        val autoLoginToken: String,
        val roles: List<Any?>,
        val participant: MutableMap<String, Any?>,
    )

    /** What the last started server holds, for tests. */
    lateinit var accounts: List<Account>
        private set
    val sessions = LinkedHashMap<String, Account>()
    val recoveryRequests = mutableListOf<String>()

    @Suppress("UNCHECKED_CAST")
    override fun register(server: StubServer) {
        val data = StubServer.data("accounts.json") as Map<String, Any?>
        accounts = (data["accounts"] as List<Map<String, Any?>>).map {
            Account(
                it["id"] as String, it["email"] as String, it["password"] as String, it["autoLoginToken"] as String,
                it["participantRoles"] as List<Any?>, (it["participant"] as Map<String, Any?>).toMutableMap(),
            )
        }
        sessions.clear()
        recoveryRequests.clear()

        // A form with a password logs in with e-mail and password; one with only a username
        // carries the token of an auto-login link.
        server.on("POST", "login") { req ->
            val form = form(req.body)
            val username = form["username"].orEmpty().trim()
            val password = form["password"]
            val account = if (password != null) {
                accounts.firstOrNull { it.email.equals(username, ignoreCase = true) && it.password == password }
            } else {
                accounts.firstOrNull { it.autoLoginToken == username }
            }
            if (account == null) {
                StubServer.json(mapOf("message" to "Invalid username or password"), 401)
            } else {
                val token = UUID.randomUUID().toString()
                sessions[token] = account
                StubServer.json(mapOf("id" to account.id, "participantRoles" to account.roles))
                    .setHeader("X-Auth-Token", token)
            }
        }

        server.on("POST", "logout") { req ->
            sessions.remove(req.header("X-Auth-Token"))
            MockResponse().setResponseCode(200)
        }

        // Answers for a known e-mail only; the link itself is not sent anywhere.
        server.on("GET", "public/participant/forgotPassword") { req ->
            val email = req.query("workEmail").orEmpty()
            if (accounts.any { it.email.equals(email, ignoreCase = true) }) {
                recoveryRequests += email
                MockResponse().setResponseCode(200)
            } else {
                StubServer.json(mapOf("message" to "No participant with this e-mail"), 422)
            }
        }

        for (account in accounts) {
            val participantId = account.participant["registrationParticipantId"] as String
            for (id in setOf(account.id, participantId)) {
                server.on("GET", "registrationParticipant/basicDetail/$id") { req ->
                    signedIn(req, account) { StubServer.json(account.participant) }
                }
            }
        }

        // The photo is kept in memory and served back from the location the upload returns.
        server.on("POST", "registrationParticipant/profilePicture/upload") { req ->
            val account = accounts.firstOrNull { it.participant["registrationParticipantId"] == req.query("id") }
            if (account == null) StubServer.json(mapOf("message" to "Unknown participant"), 404)
            else signedIn(req, account) {
                val version = (account.participant["uiVersion"] as Number).toInt() + 1
                val path = "files/profile/${req.query("id")}-$version.jpg"
                val photo = okio.Buffer().write(filePart(req))
                server.on("GET", path) { MockResponse().setHeader("Content-Type", "image/jpeg").setBody(photo.clone()) }
                account.participant["uiVersion"] = version
                account.participant["profilePictureLocation"] = server.baseUrl + path
                photoResponse(account)
            }
        }

        server.on("POST", "registrationParticipant/profilePicture/delete") { req ->
            val account = accounts.firstOrNull { it.participant["registrationParticipantId"] == req.query("id") }
            if (account == null) StubServer.json(mapOf("message" to "Unknown participant"), 404)
            else signedIn(req, account) {
                account.participant["uiVersion"] = (account.participant["uiVersion"] as Number).toInt() + 1
                account.participant["profilePictureLocation"] = null
                photoResponse(account)
            }
        }
    }

    /** 401 unless the request carries the token of a session of [account]. */
    private fun signedIn(req: Req, account: Account, answer: () -> MockResponse): MockResponse =
        if (sessions[req.header("X-Auth-Token")] === account) answer()
        else StubServer.json(mapOf("message" to "Session expired"), 401)

    private fun photoResponse(account: Account) = StubServer.json(
        mapOf(
            "id" to account.participant["registrationParticipantId"],
            "profilePictureLocation" to account.participant["profilePictureLocation"],
            "uiVersion" to account.participant["uiVersion"],
        )
    )

    /** The content of the first part of a multipart body: from the end of its headers to the next boundary. */
    private fun filePart(req: Req): ByteArray {
        val boundary = "\r\n--" + req.header("Content-Type").orEmpty().substringAfter("boundary=")
        val text = String(req.bytes, Charsets.ISO_8859_1)
        val start = text.indexOf("\r\n\r\n") + 4
        val end = text.indexOf(boundary, start).takeIf { it >= 0 } ?: text.length
        return req.bytes.copyOfRange(start, end)
    }

    private fun form(body: String): Map<String, String> =
        body.split('&').filter { '=' in it }.associate {
            val (name, value) = it.split('=', limit = 2)
            URLDecoder.decode(name, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }
}
