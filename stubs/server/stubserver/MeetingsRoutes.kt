/*
 * Stand-in for the event platform's meeting endpoints: a participant's meeting requests (accept or
 * reject one, accept all), their meeting schedule (or their organisation's, for its admin) and a
 * meeting's details with its actions (no-show, follow-up, colleague reminder, cancelling an
 * activity), the colleagues added to a meeting, and the meeting reps an org admin assigns. The meetings live in memory, loaded from
 * stubs/server/data/meetings.json, and are kept per participation: answering a request changes its
 * participation, and the list, the schedule and the details all read the same state.
 */
package stubserver

import okhttp3.mockwebserver.MockResponse

object MeetingsRoutes : Routes {

    /** The meetings of the last started server, for tests. */
    lateinit var agendas: MutableList<MutableMap<String, Any?>>
        private set
    private lateinit var participants: Map<String, Map<String, Any?>>
    private lateinit var programDetails: Map<String, Map<String, Any?>>

    /** Colleagues reminded through sendAssociateReminder, by participation id. */
    val reminders = mutableListOf<String>()

    @Suppress("UNCHECKED_CAST")
    override fun register(server: StubServer) {
        val data = StubServer.data("meetings.json") as Map<String, Any?>
        agendas = (data["agendas"] as List<Map<String, Any?>>).map { deepCopy(it) }.toMutableList()
        participants = data["eventParticipants"] as Map<String, Map<String, Any?>>
        programDetails = data["programDetails"] as Map<String, Map<String, Any?>>
        reminders.clear()

        for (participantId in participants.keys) {
            server.on("POST", "event/participation/acceptRejectListing/$participantId") {
                StubServer.json(listing(participantId, agendasOf(participantId)))
            }
        }
        // An org admin's meetings to assign reps to, the reps the admin may assign to one, and
        // assigning or unassigning one (a meeting has at most one rep, kept as meetingRepId).
        server.on("GET", "programAgenda/findAllForOrgAdminForAssignment") { req ->
            val participantId = req.query("orgAdminNorleVikId").orEmpty()
            StubServer.json(listing(participantId, agendasOf(participantId).filter { it["agendaType"] == "MEETING" }))
        }
        server.on("GET", "programAgenda/findMeetingRepForAssignment") { req ->
            val agenda = agendas.firstOrNull { it["id"] == req.query("programAgendaId") } ?: return@on notFound("meeting ${req.query("programAgendaId")}")
            StubServer.json(reps(req.query("orgAdminNorleVikId").orEmpty(), agenda))
        }
        server.on("POST", "programAgenda/assignMeetingRep") { req -> assignRep(req.json(), assign = true) }
        server.on("POST", "programAgenda/unAssignMeetingRep") { req -> assignRep(req.json(), assign = false) }

        // Answers one request; a stale uiVersion is refused, as the platform refuses edits of an
        // outdated participation.
        server.on("POST", "program/participation/updateStatus") { req ->
            val body = req.json()
            val agenda = agendas.firstOrNull { a -> participations(a).any { it["id"] == body["id"] } }
                ?: return@on notFound("participation ${body["id"]}")
            val participation = participations(agenda).first { it["id"] == body["id"] }
            if (number(participation["uiVersion"]) != number(body["uiVersion"])) {
                return@on StubServer.json(mapOf("message" to "The meeting was changed meanwhile"), 409)
            }
            answer(agenda, participation, body["status"] as String)
            StubServer.json(mapOf("meeting" to agenda, "associates" to colleagues(body["eventParticipantId"] as String, agenda)))
        }

        // Accepts every request of the participant still waiting in the given programs.
        server.on("POST", "event/participation/acceptAll") { req ->
            val body = req.json()
            val participantId = body["eventParticipantId"] as String
            val programIds = (body["programIds"] as List<*>).toSet()
            agendasOf(participantId)
                .filter { it["programId"] in programIds && it["status"] == "SCHEDULED" }
                .forEach { agenda ->
                    val mine = mine(agenda, participantId)
                    if (mine?.get("status") == "Unaccepted") answer(agenda, mine, "Accepted")
                }
            MockResponse().setResponseCode(200)
        }

        // The schedule holds the meetings the participant accepted; an organisation's schedule, as
        // its admin sees it, those its members accepted.
        server.on("GET", "programAgenda/findAll") { req -> schedule(listOf(req.query("eventParticipantId").orEmpty())) }
        server.on("GET", "programAgenda/findAllByOrganization") { req -> schedule(membersOf(req.query("programOrganizationId"))) }
        server.on("GET", "programAgenda/findDetail") { req -> detail(listOf(req.query("eventParticipantId").orEmpty()), req.query("agendaId")) }
        server.on("GET", "programAgenda/findDetailByProgramOrganization") { req ->
            detail(membersOf(req.query("programOrganizationId")), req.query("agendaId"))
        }

        server.on("POST", "event/participation/markMeetingAsNoShow") { req ->
            val body = req.json()
            changeParticipation(body) { it["markedAsNoShow"] = body["markMeetingAsNoShow"] }
        }
        server.on("POST", "event/participation/requestFollowup") { req ->
            changeParticipation(req.json()) { it["followupRequested"] = true }
        }
        server.on("POST", "programParticipation/sendAssociateReminder") { req ->
            reminders += req.json()["associateParticipationId"] as String
            MockResponse().setResponseCode(200)
        }
        server.on("POST", "myExperience/activity/cancelParticipationByParticipant") { req ->
            val body = req.json()
            val agenda = agendas.firstOrNull { a -> participations(a).any { it["id"] == body["id"] } }
                ?: return@on notFound("participation ${body["id"]}")
            answer(agenda, participations(agenda).first { it["id"] == body["id"] }, body["status"] as String)
            MockResponse().setResponseCode(200)
        }

        // Colleagues of the participant who may join a meeting, and adding or removing one.
        server.on("GET", "programAgenda/findAvailableAssociates") { req ->
            val agenda = agendas.firstOrNull { it["id"] == req.query("meetingId") } ?: return@on notFound("meeting ${req.query("meetingId")}")
            StubServer.json(colleagues(req.query("norleVikId").orEmpty(), agenda))
        }
        server.on("POST", "programAgenda/addAssociate") { req -> associate(req.json(), add = true) }
        server.on("POST", "programAgenda/removeAssociate") { req -> associate(req.json(), add = false) }
    }

    private fun listing(participantId: String, shown: List<Map<String, Any?>>): Map<String, Any?> = mapOf(
        "participantAgendas" to shown,
        "programDetailsMap" to shown.map { it["programId"] as String }.toSet().associateWith { programDetails[it] },
        "registeredParticipantsInEventOrganization" to participants[participantId]?.get("registeredParticipantsInEventOrganization"),
    )

    private fun membersOf(programOrganizationId: String?) = participants.filterValues { it["programOrganizationId"] == programOrganizationId }.keys

    private fun schedule(memberIds: Collection<String>): MockResponse {
        val accepted = agendas.filter { agenda -> memberIds.any { mine(agenda, it)?.get("status") == "Accepted" } }
        val listing = listing(memberIds.firstOrNull().orEmpty(), accepted)
        return StubServer.json(
            mapOf(
                "meetings" to listing["participantAgendas"],
                "programDetailsMap" to listing["programDetailsMap"],
                "registeredParticipantsInEventOrganization" to listing["registeredParticipantsInEventOrganization"],
                "agendaIdVsOverlappingAgendaIds" to emptyMap<String, Any>(),
            )
        )
    }

    private fun detail(memberIds: Collection<String>, agendaId: String?): MockResponse {
        val agenda = agendas.firstOrNull { agenda -> agenda["id"] == agendaId && memberIds.any { mine(agenda, it) != null } }
            ?: return notFound("agenda $agendaId")
        return StubServer.json(
            mapOf(
                "meeting" to agenda,
                "programDetails" to programDetails[agenda["programId"]],
                "registeredParticipantsInEventOrganization" to participants[memberIds.first()]?.get("registeredParticipantsInEventOrganization"),
            )
        )
    }

    @Suppress("UNCHECKED_CAST")
    private fun participations(agenda: Map<String, Any?>): List<MutableMap<String, Any?>> =
        agenda["participations"] as List<MutableMap<String, Any?>>

    @Suppress("UNCHECKED_CAST")
    private fun participantIdOf(participation: Map<String, Any?>): Any? =
        (participation["eventParticipantAgendaDetail"] as Map<String, Any?>?)?.get("eventParticipantId")

    private fun agendasOf(participantId: String) =
        agendas.filter { agenda -> participations(agenda).any { participantIdOf(it) == participantId } }

    /** The participant's own participation in a meeting, a main one or a colleague's. */
    private fun mine(agenda: Map<String, Any?>, participantId: String) =
        participations(agenda).firstOrNull { participantIdOf(it) == participantId }

    /**
     * Sets a participation's status; a meeting whose main participations have all accepted is
     * confirmed.
     */
    private fun answer(agenda: MutableMap<String, Any?>, participation: MutableMap<String, Any?>, status: String) {
        participation["status"] = status
        participation["uiVersion"] = number(participation["uiVersion"]) + 1
        val mains = participations(agenda).filter { it["associateFor"] == null }
        if (agenda["agendaType"] == "MEETING" && mains.all { it["status"] == "Accepted" }) {
            agenda["status"] = "CONFIRMED"
        }
    }

    private fun changeParticipation(body: Map<String, Any?>, change: (MutableMap<String, Any?>) -> Unit): MockResponse {
        val agenda = agendas.firstOrNull { a -> participations(a).any { it["id"] == body["participationId"] } }
            ?: return notFound("participation ${body["participationId"]}")
        val participation = participations(agenda).first { it["id"] == body["participationId"] }
        change(participation)
        participation["uiVersion"] = number(participation["uiVersion"]) + 1
        return StubServer.json(agenda)
    }

    @Suppress("UNCHECKED_CAST")
    private fun colleagues(participantId: String, agenda: Map<String, Any?>): List<Map<String, Any?>> {
        val added = participations(agenda).filter { it["associateFor"] == participantId }.map(::participantIdOf).toSet()
        return (participants[participantId]?.get("colleagues") as List<Map<String, Any?>>? ?: emptyList())
            .map { it + ("isAdded" to (it["eventParticipantId"] in added)) }
    }

    /** Adds a colleague's participation to a meeting, or removes it. */
    @Suppress("UNCHECKED_CAST")
    private fun associate(body: Map<String, Any?>, add: Boolean): MockResponse {
        val agenda = agendas.firstOrNull { it["id"] == body["meetingId"] } ?: return notFound("meeting ${body["meetingId"]}")
        val participantId = body["norleVikId"] as String
        val colleagueId = body["associateEventParticipantId"] as String
        val list = agenda["participations"] as MutableList<MutableMap<String, Any?>>
        if (add) {
            val colleague = (participants[participantId]?.get("colleagues") as List<Map<String, Any?>>?)
                ?.firstOrNull { it["eventParticipantId"] == colleagueId } ?: return notFound("colleague $colleagueId")
            if (list.none { participantIdOf(it) == colleagueId }) {
                list += mutableMapOf(
                    "id" to "pa-$colleagueId-${agenda["id"]}", "associateFor" to participantId, "type" to "PARTICIPANT",
                    "status" to "Accepted", "uiVersion" to 1, "role" to "PRIMARY", "followupRequested" to false, "markedAsNoShow" to false,
                    "eventParticipantAgendaDetail" to mapOf(
                        "eventParticipantId" to colleagueId, "norleVikId" to colleagueId, "name" to colleague["name"],
                        "jobTitle" to colleague["jobTitle"], "eventOrganization" to null, "profilePictureLocation" to colleague["profilePictureLocation"],
                        "email" to null, "maskedEmail" to null,
                    ),
                )
            }
        } else {
            list.removeAll { it["associateFor"] == participantId && participantIdOf(it) == colleagueId }
        }
        val key = if (body["meetingListingType"] == "MEETING_DETAIL") "meetingDetail" else "meeting"
        return StubServer.json(mapOf("associates" to colleagues(participantId, agenda), key to agenda))
    }

    @Suppress("UNCHECKED_CAST")
    private fun reps(orgAdminId: String, agenda: Map<String, Any?>): Map<String, Any?> = mapOf(
        "meetingReps" to (participants[orgAdminId]?.get("meetingReps") as List<Map<String, Any?>>? ?: emptyList())
            .map { it + ("isAdded" to (it["norleVikId"] == agenda["meetingRepId"])) },
        "meeting" to agenda,
    )

    /** Assigns a rep of the org admin to a meeting that has none, or unassigns the meeting's rep. */
    @Suppress("UNCHECKED_CAST")
    private fun assignRep(body: Map<String, Any?>, assign: Boolean): MockResponse {
        val agenda = agendas.firstOrNull { it["id"] == body["meetingId"] } ?: return notFound("meeting ${body["meetingId"]}")
        val orgAdminId = body["orgAdminNorleVikId"] as String
        val rep = (participants[orgAdminId]?.get("meetingReps") as List<Map<String, Any?>>?)?.firstOrNull { it["norleVikId"] == body["norleVikId"] }
            ?: return notFound("meeting rep ${body["norleVikId"]}")
        if (assign && agenda["meetingRepId"] != null) return StubServer.json(mapOf("message" to "The meeting already has a rep"), 409)
        if (assign) agenda["meetingRepId"] = rep["norleVikId"] else if (agenda["meetingRepId"] == rep["norleVikId"]) agenda.remove("meetingRepId")
        return StubServer.json(reps(orgAdminId, agenda))
    }

    private fun notFound(what: String) = StubServer.json(mapOf("message" to "No $what"), 404)

    private fun number(value: Any?): Int = (value as Number).toInt()

    @Suppress("UNCHECKED_CAST")
    private fun deepCopy(value: Map<String, Any?>): MutableMap<String, Any?> = value.mapValues { (_, v) -> copy(v) }.toMutableMap()

    @Suppress("UNCHECKED_CAST")
    private fun copy(value: Any?): Any? = when (value) {
        is Map<*, *> -> deepCopy(value as Map<String, Any?>)
        is List<*> -> value.map { copy(it) }.toMutableList()
        else -> value
    }
}
