/*
 * Stand-in for the event platform's add-to-schedule endpoints: the program's meeting time slots
 * and the meetings that participants have booked with exhibitors in them. State lives in memory,
 * loaded from stubs/server/data/addtoschedule.json; booking, moving or removing a meeting changes
 * what the next occupancy and agenda-list answers show.
 */
package stubserver

import okhttp3.mockwebserver.MockResponse

object AddToScheduleRoutes : Routes {

    /** The booked meetings of the last started server, for tests. */
    lateinit var agendas: MutableList<MutableMap<String, Any?>>
        private set
    private lateinit var slots: List<Map<String, Any?>>
    private var nextId = 0

    @Suppress("UNCHECKED_CAST")
    override fun register(server: StubServer) {
        val data = StubServer.data("addtoschedule.json") as Map<String, Any?>
        slots = data["timeSlots"] as List<Map<String, Any?>>
        agendas = (data["agendas"] as List<Map<String, Any?>>).map { it.toMutableMap() }.toMutableList()
        nextId = agendas.size
        agendas.forEach { onDelete(server, it["id"] as String) }

        // A slot is OCCUPIED when the participant or the exhibitor already meets someone else in it.
        server.on("GET", "addToSchedule/findTimeSlotOccupancyForHeatMap") { req ->
            val participant = req.query("norleVikId")
            val organization = req.query("programOrganizationId")
            StubServer.json(mapOf("timeSlotOccupancyList" to slots.map { slot ->
                val occupied = busy(slot["id"], participant, organization, own = null)
                mapOf("timeSlot" to slot, "timeSlotAvailabilityType" to if (occupied) "OCCUPIED" else "AVAILABLE")
            }))
        }

        server.on("POST", "addToSchedule/programAgenda/create") { req ->
            val body = req.json()
            val participant = body["senderParticipationEntityId"]
            val organization = body["recipientParticipationEntityId"]
            if (slot(body["timeSlotId"]) == null) return@on notFound("time slot")
            if (busy(body["timeSlotId"], participant, organization, own = null)) return@on taken()
            val agenda = mutableMapOf<String, Any?>("id" to "ats-${++nextId}", "programId" to body["programId"],
                "norleVikId" to participant, "programOrganizationId" to organization,
                "timeSlotId" to body["timeSlotId"], "uiVersion" to 1)
            agendas += agenda
            onDelete(server, agenda["id"] as String)
            StubServer.json(answer(agenda))
        }

        // Moves a meeting to another slot; a stale uiVersion is refused.
        server.on("POST", "addToSchedule/programAgenda/update") { req ->
            val body = req.json()
            val agenda = agendas.find { it["id"] == body["id"] } ?: return@on notFound("meeting")
            if (number(agenda["uiVersion"]) != number(body["uiVersion"])) {
                return@on StubServer.json(mapOf("message" to "The meeting was changed meanwhile"), 409)
            }
            if (slot(body["timeSlotId"]) == null) return@on notFound("time slot")
            if (busy(body["timeSlotId"], agenda["norleVikId"], agenda["programOrganizationId"], own = agenda)) return@on taken()
            agenda["timeSlotId"] = body["timeSlotId"]
            agenda["uiVersion"] = number(agenda["uiVersion"]) + 1
            StubServer.json(answer(agenda))
        }

        // The participant's meetings, keyed by the exhibitor's program organization id.
        server.on("GET", "addToSchedule/findProgramAgendaList") { req ->
            val mine = agendas.filter { it["norleVikId"] == req.query("norleVikId") }
            StubServer.json(mapOf("agendaMap" to mine.associate { it["programOrganizationId"] to answer(it) }))
        }
    }

    /** The delete route carries the meeting's id in its path, so each meeting gets its own. */
    private fun onDelete(server: StubServer, id: String) {
        server.on("DELETE", "addToSchedule/programAgenda/delete/$id") { _ ->
            if (agendas.removeAll { it["id"] == id }) StubServer.json(emptyMap<String, Any?>()) else notFound("meeting")
        }
    }

    private fun busy(slotId: Any?, participant: Any?, organization: Any?, own: Map<String, Any?>?) = agendas.any {
        it !== own && it["timeSlotId"] == slotId &&
            (it["norleVikId"] == participant) != (it["programOrganizationId"] == organization)
    }

    private fun slot(id: Any?) = slots.find { it["id"] == id }

    private fun answer(agenda: Map<String, Any?>) =
        mapOf("id" to agenda["id"], "timeSlot" to slot(agenda["timeSlotId"]), "uiVersion" to agenda["uiVersion"])

    private fun taken() = StubServer.json(mapOf("message" to "The time slot is taken"), 409)

    private fun notFound(what: String) = StubServer.json(mapOf("message" to "No $what"), 404)

    private fun number(value: Any?): Int = (value as? Number)?.toInt() ?: 0
}
