/*
 * Stand-in for the event platform's push and notification endpoints: a participant's device push
 * token (registered once, then updated by record id and uiVersion) and the admin notification
 * templates that notifications open (stubs/server/data/notifications.json). Device records live in
 * memory; a token call needs a log-in session of the participant it names (LoginRoutes).
 */
package stubserver

import okhttp3.mockwebserver.MockResponse

object NotificationsRoutes : Routes {

    /** One registered device: its record id, version, participant and push token. */
    class Device(val id: String, var uiVersion: Int, val participantId: String, var token: String)

    /** What the last started server holds, for tests. */
    val devices = LinkedHashMap<String, Device>()

    @Suppress("UNCHECKED_CAST")
    override fun register(server: StubServer) {
        val templates = (StubServer.data("notifications.json") as Map<String, Any?>)["templates"] as Map<String, Any?>
        devices.clear()

        server.on("POST", "participant/device/create") { req ->
            val body = req.json()
            signedInAs(req, body["registrationParticipantId"]) { participantId ->
                val device = Device("dev-${devices.size + 1}", 1, participantId, body["deviceToken"] as String)
                devices[device.id] = device
                tokenResponse(device)
            }
        }

        // The update names the record and the version it was read at; a stale version is refused.
        server.on("POST", "participant/device/update") { req ->
            val body = req.json()
            signedInAs(req, body["registrationParticipantId"]) { participantId ->
                val device = devices[body["id"]]?.takeIf { it.participantId == participantId }
                    ?: return@signedInAs StubServer.json(mapOf("message" to "No device ${body["id"]}"), 404)
                if ((body["uiVersion"] as? Number)?.toInt() != device.uiVersion) {
                    return@signedInAs StubServer.json(mapOf("message" to "Device record changed"), 409)
                }
                device.token = body["deviceToken"] as String
                device.uiVersion++
                tokenResponse(device)
            }
        }

        server.on("GET", "adminNotificationTemplate/findById") { req ->
            templates[req.query("id")]?.let { StubServer.json(it) }
                ?: StubServer.json(mapOf("message" to "No notification ${req.query("id")}"), 404)
        }
    }

    private fun tokenResponse(device: Device) = StubServer.json(mapOf("id" to device.id, "uiVersion" to device.uiVersion))

    /** 401 unless the request's session is of the participant [participantId] names (login or registration id). */
    private fun signedInAs(req: Req, participantId: Any?, answer: (String) -> MockResponse): MockResponse {
        val account = LoginRoutes.sessions[req.header("X-Auth-Token")]
        return if (account != null && participantId != null &&
            (participantId == account.id || participantId == account.participant["registrationParticipantId"])
        ) answer(participantId as String)
        else StubServer.json(mapOf("message" to "Session expired"), 401)
    }
}
