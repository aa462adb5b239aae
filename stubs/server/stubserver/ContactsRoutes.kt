/*
 * Stand-in for the event platform's contact-share and activity-participant endpoints: exchanging
 * contacts by scanning a badge or accepting a chat invitation, the contact contexts, recent and all contacts, revoking a contact,
 * and an activity's participant list with its attendance (marking by list or by badge scan, adding
 * a scanned participant, cancelling, re-inviting, notifying), and the event's attendees by
 * organization, page by page. The state lives in memory, loaded
 * from stubs/server/data/contacts.json: a scan adds the contact or marks the attendance, and the
 * lists read the same state. An unknown badge code is refused with 422.
 */
package stubserver

import okhttp3.mockwebserver.MockResponse
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Each call to register reloads the data file into fresh mutable copies (contacts in a
 * copy-on-write list, each activity's participations as new maps with uiVersion defaulting to 1)
 * and resets nextId to 100, so a restarted server starts from the file again. Routes for
 * participants and activities are bound once, from the loaded lists. A revoke or resend-invite
 * route is bound for each contact or participation, whether loaded or made later by a scan or a
 * chat. Every change to a participation raises its uiVersion by one. change refuses a request
 * whose uiVersion differs from the stored one. Lookups by participant id give an empty map for an
 * unknown id, so the fields built from it come out null.
 */
object ContactsRoutes : Routes {

    /** The contacts of the last started server, for tests. */
    lateinit var contacts: MutableList<MutableMap<String, Any?>>
        private set

    /** The activities of the last started server, with their participations, for tests. */
    lateinit var activities: List<MutableMap<String, Any?>>
        private set

    private lateinit var participants: List<Map<String, Any?>>
    private lateinit var contexts: List<Map<String, Any?>>
    private var nextId = 0

    @Suppress("UNCHECKED_CAST")
    override fun register(server: StubServer) {
        val data = StubServer.data("contacts.json") as Map<String, Any?>
        participants = data["participants"] as List<Map<String, Any?>>
        contexts = data["contexts"] as List<Map<String, Any?>>
        // Tests read the contacts while the server thread adds a scanned or chat contact.
        contacts = CopyOnWriteArrayList((data["contacts"] as List<Map<String, Any?>>).map { LinkedHashMap(it) as MutableMap<String, Any?> })
        activities = (data["activities"] as List<Map<String, Any?>>).map { activity ->
            LinkedHashMap(activity).also { copy ->
                copy["participation"] = (activity["participation"] as List<Map<String, Any?>>)
                    .map { LinkedHashMap(it).apply { putIfAbsent("uiVersion", 1) } }.toMutableList()
            }
        }
        nextId = 100
        contacts.forEach { it.putIfAbsent("uiVersion", 1); onRevoke(server, it) }

        // The attendee list: the event's participants by organization, ORG_PAGE organizations a
        // page, narrowed by the free text (an organization, a name or a job title).
        server.on("POST", "eventOrganization/findBySearchCriteria") { req ->
            val body = req.json()
            val text = (body["freeText"] as String?).orEmpty().lowercase()
            val organizations = participants.groupBy { it["orgId"] as String }.map { (orgId, people) ->
                val orgName = people.first()["orgName"] as String
                val shown = if (orgName.lowercase().contains(text)) people else people.filter { p ->
                    listOf("firstName", "lastName", "jobTitle").any { (p[it] as String?).orEmpty().lowercase().contains(text) }
                }
                mapOf(
                    "id" to orgId,
                    "profile" to mapOf("organizationName" to orgName),
                    "attendees" to shown.map { p ->
                        mapOf(
                            "id" to p["id"], "eventParticipantId" to p["id"], "registrationParticipantId" to p["regPartId"],
                            "profile" to mapOf("firstName" to p["firstName"], "lastName" to p["lastName"], "jobTitle" to p["jobTitle"]),
                        )
                    },
                )
            }.filter { (it["attendees"] as List<*>).isNotEmpty() }
            val pages = organizations.chunked(ORG_PAGE)
            val page = (body["pageNumber"] as Number).toInt()
            StubServer.json(mapOf("organizations" to pages.getOrElse(page - 1) { emptyList() }, "pageCount" to pages.size))
        }

        for (participant in participants) {
            val participantId = participant["id"] as String
            server.on("GET", "contactContext/$participantId") {
                StubServer.json(contexts.filter { it["participantId"] == participantId }.map(::context))
            }
            server.on("GET", "contact/contactParticipant/$participantId/recent") { req ->
                val contextId = req.query("contextId").orEmpty()
                val shown = contactsOf(participantId, contextId).reversed()
                StubServer.json(
                    mapOf(
                        "contactParticipantsMap" to detailsOf(shown),
                        "contacts" to shown.map(::contact),
                        "contextId" to contextId,
                        "totalDeletedContactIds" to emptyList<String>(),
                        "filteredDeletedContactIds" to emptyList<String>(),
                    )
                )
            }
        }

        // Scanning another participant's badge makes a contact of them; scanning it again returns
        // the contact already made.
        server.on("POST", "contact/create") { req ->
            val body = req.json()
            val initiatorId = body["initiatorId"] as String
            val responder = byBadge(body["responderScanCode"] as String?)
                ?: return@on unknownBadge()
            if (responder["id"] == initiatorId) {
                return@on StubServer.json(mapOf("message" to "This is your own badge"), 422)
            }
            val contextId = body["contextId"] as String
            val existing = contactsOf(initiatorId, contextId).firstOrNull { it["responderId"] == responder["id"] }
            val made = existing ?: LinkedHashMap<String, Any?>().apply {
                put("id", "ct-${nextId++}")
                put("initiatorId", initiatorId)
                put("responderId", responder["id"])
                put("contextId", contextId)
                put("contactOriginType", "BADGE_SCAN")
                put("uiVersion", 1)
                contacts += this
                onRevoke(server, this)
            }
            StubServer.json(mapOf("contactParticipantsMap" to detailsOf(listOf(made)), "contact" to contact(made)))
        }

        // Accepting a chat invitation makes the two (named by their chat ids, the registration
        // participant ids) contacts in the event's context; an existing contact of theirs stays.
        server.on("POST", "myExperience/chat/contact/create") { req ->
            val body = req.json()
            val (initiator, responder) = listOf("initiatorId", "responderId").map { key ->
                participants.firstOrNull { it["regPartId"] == body[key] || it["id"] == body[key] } ?: return@on notFound("participant ${body[key]}")
            }
            val ids = setOf(initiator["id"], responder["id"])
            val made = contactsOf(initiator["id"] as String, data["eventId"] as String).firstOrNull { setOf(it["initiatorId"], it["responderId"]) == ids }
                ?: LinkedHashMap<String, Any?>().apply {
                    put("id", "ct-${nextId++}")
                    put("initiatorId", initiator["id"])
                    put("responderId", responder["id"])
                    put("contextId", data["eventId"])
                    put("contactOriginType", "CHAT")
                    put("uiVersion", 1)
                    contacts += this
                    onRevoke(server, this)
                }
            StubServer.json(contact(made))
        }

        // Pages of 20 contacts, matched on the name, organisation or job title of the other side
        // (freeText) and in one of the chosen lists (contactListTypes; ALL_CONTACTS or none: all).
        // No match is one empty page, where the app's pager ends.
        server.on("POST", "contact/findBySearchCriteria") { req ->
            val body = req.json()
            val participantId = body["contactParticipantId"] as String
            val contextId = body["contextId"] as String
            val page = number(body["pageNumber"]).coerceAtLeast(1)
            val search = (body["freeText"] as? String).orEmpty().trim()
            val types = (body["contactListTypes"] as? List<*>).orEmpty()
            val all = contactsOf(participantId, contextId)
            val found = all.filter { c ->
                val other = participant(if (c["initiatorId"] == participantId) c["responderId"] else c["initiatorId"])
                val lists = mapOf("INITIATED_BY_ME" to (c["initiatorId"] == participantId), "RESPONDED_BY_ME" to (c["responderId"] == participantId),
                    "ADDED_VIA_CHAT" to (c["contactOriginType"] == "CHAT"), "MY_FAVORITES" to FavouritesRoutes.bookmarks.any { it["entityId"] == c["id"] },
                    "MY_NOTES" to FavouritesRoutes.notes.any { it["entityId"] == c["id"] })
                (types.isEmpty() || "ALL_CONTACTS" in types || types.any { lists[it] == true }) &&
                    (search.isEmpty() || listOf(fullName(other), other["orgName"], other["jobTitle"])
                        .any { (it as String?)?.contains(search, ignoreCase = true) == true })
            }
            val shown = found.drop((page - 1) * PAGE).take(PAGE)
            StubServer.json(
                mapOf(
                    "contactParticipantsMap" to detailsOf(shown),
                    "contacts" to shown.map(::contact),
                    "totalContacts" to all.size,
                    "filteredContacts" to found.size,
                    "pageCount" to ((found.size + PAGE - 1) / PAGE).coerceAtLeast(1),
                    "timeStamp" to System.currentTimeMillis(),
                    "contextId" to contextId,
                    "allRevokedContactIds" to emptyList<String>(),
                    "filteredRevokedContactIds" to emptyList<String>(),
                )
            )
        }

        for (activity in activities) {
            for (key in listOf(activity["id"] as String, activity["adminParticipationId"] as String)) {
                server.on("GET", "myExperience/activity/$key/participation") {
                    StubServer.json(list(activity) { it["status"] != "AdminCancelled" && it["status"] != "ParticipantCancelled" })
                }
                server.on("GET", "myExperience/activity/$key/participation/cancelled") {
                    StubServer.json(list(activity) { true })
                }
                server.on("GET", "myExperience/activity/$key/notifyParticipants") {
                    StubServer.json((activity["notify"] as List<*>).map { id ->
                        val p = participant(id)
                        mapOf("id" to id, "firstName" to p["firstName"], "lastName" to p["lastName"], "jobTitle" to p["jobTitle"], "uiVersion" to 1)
                    })
                }
            }
        }

        server.on("POST", "myExperience/activity/participation/markAttendance") { req -> change(req.json()) }
        server.on("POST", "myExperience/activity/participation/update") { req -> change(req.json()) }
        server.on("POST", "myExperience/activity/notifyOrganization") { MockResponse().setResponseCode(200) }

        // A scanned badge of a participant of the activity checks them in; a badge of someone
        // outside it asks whether to add them.
        server.on("POST", "myExperience/activity/participation/markAttendanceViaScan") { req ->
            val body = req.json()
            val activity = activityOf(body["id"] as String?) ?: return@on notFound("activity ${body["id"]}")
            val scanned = byBadge(body["scannedCode"] as String?) ?: return@on unknownBadge()
            val participation = participations(activity).firstOrNull { it["eventParticipantId"] == scanned["id"] }
            if (participation == null) {
                StubServer.json(mapOf("canAddToActivity" to true, "eventParticipantId" to scanned["id"], "participantName" to fullName(scanned)))
            } else {
                participation["status"] = "Attended"
                participation["uiVersion"] = number(participation["uiVersion"]) + 1
                StubServer.json(mapOf("canAddToActivity" to false, "participation" to participation(participation)))
            }
        }

        server.on("POST", "myExperience/activity/participation/addViaBadgeScan") { req ->
            val body = req.json()
            val activity = activityOf(body["activityId"] as String?) ?: return@on notFound("activity ${body["activityId"]}")
            val participantId = body["eventParticipantId"] as String
            participant(participantId).ifEmpty { return@on notFound("participant $participantId") }
            val participation = participations(activity).firstOrNull { it["eventParticipantId"] == participantId }
                ?: LinkedHashMap<String, Any?>().apply {
                    put("id", "pa-${nextId++}")
                    put("eventParticipantId", participantId)
                    put("accessRequirement", false)
                    put("uiVersion", 0)
                    participations(activity) += this
                    onResend(server, this)
                }
            participation["status"] = "Attended"
            participation["uiVersion"] = number(participation["uiVersion"]) + 1
            StubServer.json(participation(participation))
        }
        activities.forEach { activity -> participations(activity).forEach { onResend(server, it) } }
    }

    private const val PAGE = 20
    private const val ORG_PAGE = 2

    private fun onRevoke(server: StubServer, contact: Map<String, Any?>) {
        val id = contact["id"]
        for (participantId in listOf(contact["initiatorId"], contact["responderId"])) {
            server.on("POST", "contact/$id/contactParticipant/$participantId/revoke") {
                contacts.removeAll { it["id"] == id }
                MockResponse().setResponseCode(200)
            }
        }
    }

    private fun onResend(server: StubServer, participation: Map<String, Any?>) {
        server.on("POST", "myExperience/activity/participation/${participation["id"]}/resendInvite") {
            MockResponse().setResponseCode(200)
        }
    }

    /** Changes a participation's status; a stale uiVersion is refused, as the platform does. */
    private fun change(body: Map<String, Any?>): MockResponse {
        val participation = activities.flatMap(::participations).firstOrNull { it["id"] == body["id"] }
            ?: return notFound("participation ${body["id"]}")
        if (number(participation["uiVersion"]) != number(body["uiVersion"])) {
            return StubServer.json(mapOf("message" to "The participation was changed meanwhile"), 409)
        }
        participation["status"] = body["status"]
        participation["uiVersion"] = number(participation["uiVersion"]) + 1
        return StubServer.json(participation(participation))
    }

    private fun list(activity: Map<String, Any?>, shown: (Map<String, Any?>) -> Boolean) = mapOf(
        "participation" to participations(activity).filter(shown).map(::participation),
        "displayDietaryRequirements" to activity["displayDietaryRequirements"],
        "elapsed" to activity["elapsed"],
    )

    private fun participation(participation: Map<String, Any?>): Map<String, Any?> {
        val p = participant(participation["eventParticipantId"])
        return mapOf(
            "id" to participation["id"],
            "participantName" to fullName(p),
            "jobTitle" to p["jobTitle"],
            "organizationName" to p["orgName"],
            "status" to participation["status"],
            "uiVersion" to participation["uiVersion"],
            "accessRequirement" to participation["accessRequirement"],
            "dietaryRequirements" to emptyList<Any>(),
        )
    }

    @Suppress("UNCHECKED_CAST")
    private fun participations(activity: Map<String, Any?>) =
        activity["participation"] as MutableList<MutableMap<String, Any?>>

    private fun activityOf(key: String?) =
        activities.firstOrNull { it["id"] == key || it["adminParticipationId"] == key }

    private fun contactsOf(participantId: String, contextId: String) = contacts.filter {
        it["contextId"] == contextId && (it["initiatorId"] == participantId || it["responderId"] == participantId)
    }

    private fun contact(c: Map<String, Any?>): Map<String, Any?> {
        val initiator = participant(c["initiatorId"])
        val responder = participant(c["responderId"])
        return mapOf(
            "id" to c["id"],
            "contactMode" to "CONTACT_SHARE",
            "initiatorId" to c["initiatorId"],
            "initiatorRegPartId" to initiator["regPartId"],
            "responderRegPartId" to responder["regPartId"],
            "responderId" to c["responderId"],
            "responderOrgId" to responder["orgId"],
            "uiVersion" to c["uiVersion"],
            "contactOriginType" to c["contactOriginType"],
        )
    }

    private fun detailsOf(shown: List<Map<String, Any?>>) =
        shown.flatMap { listOf(it["initiatorId"], it["responderId"]) }.distinct()
            .associate { id -> id as String to detail(participant(id)) }

    private fun detail(p: Map<String, Any?>) = mapOf(
        "id" to p["id"],
        "fullName" to fullName(p),
        "firstName" to p["firstName"],
        "lastName" to p["lastName"],
        "email" to p["email"],
        "orgName" to p["orgName"],
        "profilePictureLocation" to null,
        "jobTitle" to p["jobTitle"],
    )

    private fun context(c: Map<String, Any?>) =
        mapOf("id" to c["id"], "label" to c["label"], "contactContextType" to "DEFAULT")

    private fun participant(id: Any?): Map<String, Any?> = participants.firstOrNull { it["id"] == id } ?: emptyMap()

    private fun byBadge(code: String?) = participants.firstOrNull { it["badgeCode"] == code?.trim() }

    private fun fullName(p: Map<String, Any?>) = "${p["firstName"]} ${p["lastName"]}"

    private fun number(value: Any?): Int = (value as? Number)?.toInt() ?: 0

    private fun unknownBadge() = StubServer.json(mapOf("message" to "No participant has this badge"), 422)

    private fun notFound(what: String) = StubServer.json(mapOf("message" to "$what not found"), 404)
}
