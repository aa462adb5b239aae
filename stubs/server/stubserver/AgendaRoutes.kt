/*
 * Stand-in for the event platform's dashboard and agenda endpoints: a registration's dashboard
 * (its events, programs, timelines and registration actions), ticket re-sending and transfer
 * cancelling, reimbursement opt-in and opt-out, the dashboard sponsor ad and an event's agenda
 * (sessions, metadata, sponsors, speakers), on in-memory state loaded from
 * stubs/server/data/agenda.json. The registration's own fields come from LoginRoutes' accounts.
 */
package stubserver

import okhttp3.mockwebserver.MockResponse

object AgendaRoutes : Routes {

    /** What the last started server holds, for tests. */
    lateinit var registrations: Map<String, MutableMap<String, Any?>>
        private set
    lateinit var events: Map<String, MutableMap<String, Any?>>
        private set
    val resentTickets = mutableListOf<String>()

    @Suppress("UNCHECKED_CAST")
    override fun register(server: StubServer) {
        val data = StubServer.data("agenda.json") as Map<String, Any?>
        registrations = (data["registrations"] as Map<String, Map<String, Any?>>).mapValues { it.value.toMutableMap() }
        events = (data["events"] as Map<String, Map<String, Any?>>).mapValues { it.value.toMutableMap() }
        val agendas = data["agendas"] as Map<String, Any?>
        resentTickets.clear()

        for ((regId, registration) in registrations) {
            server.on("GET", "registrationParticipant/findForDashboard/$regId") {
                val participant = LoginRoutes.accounts.first { it.participant["registrationParticipantId"] == regId }.participant
                val ownEvents = (registration["events"] as List<String>).map { events.getValue(it) }
                StubServer.json(
                    participant + mapOf(
                        "registrationActions" to registration["registrationActions"],
                        "events" to ownEvents,
                        "transfereeDetails" to registration["transfereeDetails"],
                        "chatConfiguration" to registration["chatConfiguration"],
                    )
                )
            }
            server.on("POST", "ticket/transfer/cancel/$regId") {
                registration["transfereeDetails"] = null
                MockResponse().setResponseCode(200)
            }
        }

        server.on("GET", "registrationParticipant/resendConfirmationNumber") { req ->
            val regId = req.query("registrationParticipantId").orEmpty()
            if (regId in registrations) {
                resentTickets += regId
                MockResponse().setResponseCode(200)
            } else {
                StubServer.json(mapOf("message" to "No registration $regId"), 404)
            }
        }

        // The timeline of one program, found among the events' programs.
        server.on("GET", "participant/getTimeline") { req ->
            val program = programs().firstOrNull { it["id"] == req.query("programId") }
                ?: return@on StubServer.json(mapOf("message" to "No program ${req.query("programId")}"), 404)
            StubServer.json(mapOf("programType" to program["programType"], "timelineActions" to program["timelineActions"]))
        }

        // The ads of a registration (the event's registration of start.json, not a participant's);
        // their images are files of stubs/server/data/ads, served from this server.
        val sponsorAds = data["sponsorAds"] as Map<String, List<Map<String, Map<String, Any?>>>>
        server.on("GET", "public/digitalSpaces/findBySubInventoryTypeForRegistration") { req ->
            StubServer.json(sponsorAds[req.query("registrationId")].orEmpty().map { ad ->
                mapOf("data" to ad.getValue("data") + ("sponsorImgUrl" to server.baseUrl + ad.getValue("data")["sponsorImgUrl"])) })
        }
        server.on("GET", "files/ads/*") { req ->
            val image = java.io.File("stubs/server/data/ads", req.path.substringAfterLast('/'))
            if (image.isFile) MockResponse().setHeader("Content-Type", "image/png").setBody(okio.Buffer().write(image.readBytes()))
            else StubServer.json(mapOf("message" to "No file ${req.path}"), 404)
        }

        // Opting out of reimbursement updates the program participant it names.
        server.on("POST", "norleVik/update/optOutReimbursement") { req ->
            val body = req.json()
            val participant = programs()
                .flatMap { it["programParticipants"] as List<MutableMap<String, Any?>> }
                .firstOrNull { it["id"] == body["norleVikId"] }
                ?: return@on StubServer.json(mapOf("message" to "No program participant ${body["norleVikId"]}"), 404)
            participant["optOutOfReimbursement"] = body["optOutOfReimbursement"]
            participant["uiVersion"] = ((participant["uiVersion"] as Number).toInt() + 1)
            MockResponse().setResponseCode(200)
        }

        server.on("GET", "registrationParticipant/talteTix") { req ->
            if (req.query("registrationParticipantId") !in registrations) {
                return@on StubServer.json(mapOf("message" to "No registration"), 404)
            }
            val agenda = agendas[req.query("eventId")]
                ?: return@on StubServer.json(mapOf("message" to "No event ${req.query("eventId")}"), 404)
            StubServer.json(agenda)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun programs(): List<MutableMap<String, Any?>> =
        events.values.flatMap { (it["programs"] as List<MutableMap<String, Any?>>) }
}
