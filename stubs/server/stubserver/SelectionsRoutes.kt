/*
 * Stand-in for the event platform's matchmaking-selection and activity-selection endpoints: a
 * program participant's selection configuration, counts and recipient list (searched, filtered by
 * list type, view type and secondary filters, paged), meeting requests and opt-ins (create, update,
 * opt out, delete), saved lists and shares; an attendee's activities with their time slots
 * (selecting, changing, removing), an activity admin's activity list and the answer to an
 * activity invitation. State lives in memory, loaded from stubs/server/data/selections.json: a
 * selection, saved list or time slot choice changes what the next load returns. A stale uiVersion
 * is refused with 409; a request over the cap, a full time slot or a saved list without a name
 * with 422.
 */
package stubserver

import okhttp3.mockwebserver.MockResponse
import java.util.concurrent.CopyOnWriteArrayList

object SelectionsRoutes : Routes {

    /** The state of the last started server, for tests. */
    lateinit var selections: MutableList<MutableMap<String, Any?>>
        private set
    lateinit var savedSearches: MutableList<MutableMap<String, Any?>>
        private set
    lateinit var activitySelections: MutableList<MutableMap<String, Any?>>
        private set
    lateinit var invitations: List<MutableMap<String, Any?>>
        private set
    lateinit var shares: MutableList<MutableMap<String, Any?>>
        private set

    private lateinit var participants: Map<String, Map<String, Any?>>
    private lateinit var configuration: Map<String, Any?>
    private lateinit var sectors: Map<String, List<String>>
    private lateinit var activities: List<Map<String, Any?>>
    private var requestCap = 0
    private var recommended = 0
    private var pageSize = 20
    private var nextId = 0

    @Suppress("UNCHECKED_CAST")
    override fun register(server: StubServer) {
        val data = StubServer.data("selections.json") as Map<String, Any?>
        participants = data["participants"] as Map<String, Map<String, Any?>>
        configuration = data["configuration"] as Map<String, Any?>
        sectors = data["sectors"] as Map<String, List<String>>
        selections = rows(data["selections"])
        savedSearches = rows(data["savedSearches"])
        shares = rows(data["shares"])
        activities = data["activities"] as List<Map<String, Any?>>
        activitySelections = rows(data["activitySelections"])
        invitations = rows(data["invitations"])
        requestCap = number(data["requestCap"])
        recommended = number(data["recommendedRequestCount"])
        pageSize = number(data["pageSize"])
        nextId = 100
        onCreate.clear()

        // The configuration carries the metadata's fields in the same object.
        server.on("GET", "selection/findSelectionConfiguration") { req ->
            val me = req.query("norleVikId") ?: return@on notFound("participant")
            StubServer.json(configuration + metaData(me) + ("mySavedSearches" to savedSearches.filter { it["norleVikId"] == me }))
        }
        server.on("GET", "selection/findSelectionConfigurationMetadata") { req ->
            val me = req.query("norleVikId") ?: return@on notFound("participant")
            StubServer.json(metaData(me))
        }
        server.on("GET", "selection/findForSelectionMultipliersAndCount") { req ->
            val me = req.query("norleVikId") ?: return@on notFound("participant")
            StubServer.json(mapOf("apiSelectionCountMap" to mapOf(me to counts(me))))
        }
        server.on("POST", "selection/findRecipientListBySearchCriteria") { req -> recipientList(req.json()) }

        server.on("POST", "selection/request/create") { req -> create(req.json(), "REQUEST") }
        server.on("POST", "selection/optIn/create") { req -> create(req.json(), "OPT_IN") }
        server.on("POST", "selection/request/update") { req -> update(req.json()) }
        server.on("POST", "selection/request/updateInOptIn") { req -> update(req.json()) }
        server.on("POST", "selection/optIn/update") { req -> update(req.json()) }
        server.on("POST", "selection/request/optOut") { req ->
            val body = req.json()
            val selection = current(body) ?: return@on stale(body)
            selection["optedOut"] = true
            selection["uiVersion"] = number(selection["uiVersion"]) + 1
            answer(selection)
        }
        server.onPrefix("DELETE", "selection/delete/") { id ->
            val selection = selections.firstOrNull { it["id"] == id } ?: return@onPrefix notFound("selection $id")
            selections.remove(selection)
            StubServer.json(mapOf("inbound" to inbound(selection["recipientId"], selection["senderId"]), "outbound" to null))
        }

        server.on("GET", "selection/findSelectionList") { req ->
            val me = req.query("norleVikId") ?: return@on notFound("participant")
            val others = selections.filter { it["senderId"] == me || it["recipientId"] == me }
                .map { if (it["senderId"] == me) it["recipientId"] else it["senderId"] }.toSet()
            StubServer.json(
                mapOf(
                    "actor" to mapOf("id" to me, "uiVersion" to 1),
                    "sender" to mapOf("id" to me, "selectableType" to "PARTICIPANT", "applicableTag" to tag(me)),
                    "inboundOutboundMap" to others.associateWith { other ->
                        mapOf("inbound" to inbound(me, other), "outbound" to outbound(me, other))
                    },
                )
            )
        }

        server.on("POST", "selection/savedSearch/create") { req ->
            val body = LinkedHashMap(req.json())
            if ((body["name"] as? String).isNullOrBlank()) return@on refuse("A saved list needs a name")
            body["id"] = "ss-${nextId++}"
            body["uiVersion"] = 1
            add(savedSearches, body)
            StubServer.json(body)
        }
        server.on("POST", "selection/savedSearch/update") { req ->
            val body = LinkedHashMap(req.json())
            val saved = savedSearches.firstOrNull { it["id"] == body["id"] } ?: return@on notFound("saved list ${body["id"]}")
            if (number(saved["uiVersion"]) != number(body["uiVersion"])) return@on changed("saved list")
            if ((body["name"] as? String).isNullOrBlank()) return@on refuse("A saved list needs a name")
            saved.putAll(body)
            saved["uiVersion"] = number(saved["uiVersion"]) + 1
            StubServer.json(saved)
        }
        server.onPrefix("DELETE", "selection/savedSearch/delete/") { id ->
            if (!savedSearches.removeAll { it["id"] == id }) return@onPrefix notFound("saved list $id")
            MockResponse().setResponseCode(200)
        }

        // The colleagues of the same organization [me] can share selections with, each with the id of its share, if any.
        server.on("GET", "selection/findForSelectionShareList") { req ->
            val me = req.query("norleVikId")
            val colleagues = participants.filter { (id, p) -> id != me && p["orgId"] == participants[me]?.get("orgId") }
            StubServer.json(mapOf("byId" to me, "shares" to colleagues.map { (id, to) ->
                val share = shares.firstOrNull { it["by"] == me && it["to"] == id }
                mapOf("selectionShareId" to share?.get("id"), "toFirstName" to to["firstName"], "toLastName" to to["lastName"], "to" to id)
            }))
        }
        server.on("POST", "selection/share/create") { req ->
            val body = req.json()
            if (body["to"] !in participants) return@on notFound("participant ${body["to"]}")
            val share = linkedMapOf<String, Any?>("by" to body["by"], "to" to body["to"], "id" to "sh-${nextId++}")
            add(shares, share)
            StubServer.json(share)
        }
        server.onPrefix("POST", "selection/share/delete/") { id ->
            if (!shares.removeAll { it["id"] == id }) return@onPrefix notFound("share $id")
            MockResponse().setResponseCode(200)
        }

        server.on("GET", "myExperience/activitySelection/findForParticipant") { req ->
            val participant = req.query("eventParticipantId")
            StubServer.json(activities.filter { it["programId"] == req.query("programId") }.map { activity ->
                val chosen = activitySelections.firstOrNull { it["activityId"] == activity["activityId"] && it["eventParticipantId"] == participant }
                activityForSelection(activity, chosen)
            })
        }
        server.on("POST", "myExperience/activitySelection/request/create") { req ->
            val body = req.json()
            val activity = activities.firstOrNull { it["activityId"] == body["activityId"] } ?: return@on notFound("activity ${body["activityId"]}")
            if (activitySelections.any { it["activityId"] == body["activityId"] && it["eventParticipantId"] == body["eventParticipantId"] }) {
                return@on changed("activity selection")
            }
            val slots = strings(body["timeSlots"])
            full(activity, slots, null)?.let { return@on it }
            val chosen = linkedMapOf<String, Any?>(
                "id" to "asel-${nextId++}", "activityId" to body["activityId"],
                "eventParticipantId" to body["eventParticipantId"], "timeSlots" to slots, "uiVersion" to 1,
            )
            add(activitySelections, chosen)
            StubServer.json(activityForSelection(activity, chosen))
        }
        server.on("POST", "myExperience/activitySelection/request/update") { req ->
            val body = req.json()
            val chosen = activitySelections.firstOrNull { it["id"] == body["id"] } ?: return@on notFound("activity selection ${body["id"]}")
            if (number(chosen["uiVersion"]) != number(body["uiVersion"])) return@on changed("activity selection")
            val activity = activities.first { it["activityId"] == chosen["activityId"] }
            val slots = strings(body["timeSlots"])
            full(activity, slots, chosen)?.let { return@on it }
            chosen["timeSlots"] = slots
            chosen["uiVersion"] = number(chosen["uiVersion"]) + 1
            StubServer.json(activityForSelection(activity, chosen))
        }
        server.onPrefix("DELETE", "myExperience/activitySelection/request/delete/") { id ->
            if (!activitySelections.removeAll { it["id"] == id }) return@onPrefix notFound("activity selection $id")
            MockResponse().setResponseCode(200)
        }

        // An admin's activities, with the participant counts of each status from the activity's
        // participations (ContactsRoutes keeps them when it runs on the same server).
        server.on("GET", "myExperience/activity/findByActivityAdminIdForReconciliation") { req ->
            StubServer.json(activities.filter { it["adminId"] == req.query("activityAdminId") }.map { activity ->
                mapOf(
                    "id" to activity["activityId"], "name" to activity["name"], "location" to activity["location"],
                    "participantCountMap" to participations(activity["activityId"]).groupingBy { it["status"] as String }.eachCount(),
                    "time" to activity["time"], "uiVersion" to activity["uiVersion"],
                    "canNotifyOrganizationParticipants" to activity["canNotifyOrganizationParticipants"],
                    "eventBadgeScanType" to activity["eventBadgeScanType"],
                )
            })
        }

        server.on("POST", "myExperience/activitySelection/invitation/acceptReject") { req ->
            val body = req.json()
            val invitation = invitations.firstOrNull { it["id"] == body["id"] } ?: return@on notFound("invitation ${body["id"]}")
            if (invitation["status"] != "Unaccepted") return@on changed("invitation")
            invitation["status"] = body["status"]
            val activity = activities.first { it["activityId"] == invitation["activityId"] }
            StubServer.json(mapOf("accepted" to (body["status"] == "Accepted"), "activityName" to activity["name"], "time" to activity["time"]))
        }
    }

    /**
     * Registers [handler] for [prefix] + id of each id in [rows] now, and of each id [created] later
     * (the server matches whole paths).
     */
    private fun StubServer.onPrefix(method: String, prefix: String, handler: (String) -> MockResponse) {
        val register = { id: String -> on(method, prefix + id) { handler(id) } }
        val rows = when {
            prefix.startsWith("selection/savedSearch") -> savedSearches
            prefix.startsWith("selection/share") -> shares
            prefix.startsWith("selection/") -> selections
            else -> activitySelections
        }
        rows.forEach { register(it["id"] as String) }
        onCreate.getOrPut(rows) { mutableListOf() } += register
    }

    private val onCreate = java.util.IdentityHashMap<List<*>, MutableList<(String) -> Unit>>()

    /** Adds [row] to [rows] and registers its id's paths. */
    private fun add(rows: MutableList<MutableMap<String, Any?>>, row: MutableMap<String, Any?>) {
        rows += row
        onCreate[rows].orEmpty().forEach { it(row["id"] as String) }
    }

    /** Lists shared by colleagues of the same organization, who shares selections with [me], and the colleagues. */
    private fun metaData(me: String): Map<String, Any?> {
        val colleagues = participants.filter { (id, p) -> id != me && p["orgId"] == participants[me]?.get("orgId") }
        val shared = shares.filter { it["to"] == me }.map { it["by"] }
        return mapOf(
            "sharedSavedSearches" to savedSearches.filter { it["shared"] == true && it["norleVikId"] in colleagues.keys },
            "selectedVsSharingNorleVikMap" to selections.filter { it["senderId"] in shared }
                .groupBy { it["recipientId"] as String }.mapValues { (_, s) -> s.map { it["senderId"] }.toSet() },
            "selectionSharingProgramParticipants" to shared.toSet(),
            "sameOrgNorleVikMap" to colleagues.mapValues { (id, p) -> shortProfile(id, p) },
            "defaultMetaData" to false,
        )
    }

    private fun recipientList(body: Map<String, Any?>): MockResponse {
        val me = body["norleVikId"] as? String ?: return notFound("participant")
        val text = (body["freeText"] as? String ?: (body["freeText"] as? Map<*, *>)?.get("text") as? String).orEmpty().trim()
        val filters = (body["secondaryFilterCriteria"] as? Map<*, *>).orEmpty().let { c -> if ("key" in c) mapOf(c["key"] to listOf(c["value"])) else c }
            .mapValues { (_, v) -> (v as? List<*>).orEmpty() }.filterValues { it.isNotEmpty() }
        val found = participants.keys.filter { it != me }
            .filter { id ->
                when (body["listType"]) {
                    "MY_SELECTIONS" -> outbound(me, id) != null
                    "ALL_MY_INBOUNDS", "ALL_MY_INBOUNDS_PAID" -> inbound(me, id) != null
                    "SELECTION_SHARED_BY" -> selections.any { it["senderId"] == body["selectedSharedByNorleVikId"] && it["recipientId"] == id }
                    else -> true
                }
            }
            .filter { id ->
                when (body["viewTypeFilter"]) {
                    "MUTUAL" -> outbound(me, id) != null && inbound(me, id) != null
                    "OUTBOUND_ONLY" -> outbound(me, id) != null && inbound(me, id) == null
                    "INBOUND_ONLY" -> inbound(me, id) != null && outbound(me, id) == null
                    else -> true
                }
            }
            .filter { id -> text.isEmpty() || fullName(id).contains(text, ignoreCase = true) }
            .filter { id -> filters.values.all { wanted -> sectors[id].orEmpty().any { it in wanted } } }
        val page = maxOf(number(body["pageNumber"]), 1)
        // No match is one empty page, where the app's pager ends.
        return StubServer.json(
            mapOf(
                "selectableType" to "PARTICIPANT",
                "results" to found.drop((page - 1) * pageSize).take(pageSize).map { id ->
                    val p = participants.getValue(id)
                    mapOf(
                        "id" to id, "applicableTag" to p["applicableTag"], "isCancelled" to false,
                        "profile" to mapOf("firstName" to p["firstName"], "lastName" to p["lastName"],
                            "jobTitle" to p["jobTitle"], "organizationName" to p["organizationName"]),
                    )
                },
                "pageCount" to maxOf((found.size + pageSize - 1) / pageSize, 1),
                "totalSelectables" to participants.size - 1,
                "filteredSelectables" to found.size,
                "sponsoredResults" to emptyList<Any>(),
            )
        )
    }

    /** A new request or opt-in of the sender; a second one to the same recipient, or a request over the cap, is refused. */
    private fun create(body: Map<String, Any?>, type: String): MockResponse {
        val sender = body["senderId"] as? String ?: return notFound("sender")
        val recipient = body["recipientId"] as? String
        if (recipient !in participants) return notFound("recipient $recipient")
        if (outbound(sender, recipient) != null) return changed("selection")
        if (type == "REQUEST" && requestCount(sender) >= requestCap) return refuse("You have reached the limit of $requestCap meeting requests")
        val selection = linkedMapOf<String, Any?>(
            "id" to "sel-${nextId++}", "type" to type, "senderId" to sender, "recipientId" to recipient,
            "interestLevel" to body["interestLevel"], "paidMeeting" to (body["paidMeeting"] == true),
            "senderReason" to body["senderReason"], "foundYouFromFeaturedFilter" to body["foundYouFromFeaturedFilter"],
            "optedOut" to false, "uiVersion" to 1,
        )
        add(selections, selection)
        return answer(selection)
    }

    private fun update(body: Map<String, Any?>): MockResponse {
        val selection = current(body) ?: return stale(body)
        for (key in listOf("interestLevel", "senderReason", "foundYouFromFeaturedFilter")) if (key in body) selection[key] = body[key]
        if ("paidMeeting" in body) selection["paidMeeting"] = body["paidMeeting"] == true
        selection["optedOut"] = false
        selection["uiVersion"] = number(selection["uiVersion"]) + 1
        return answer(selection)
    }

    private fun current(body: Map<String, Any?>): MutableMap<String, Any?>? =
        selections.firstOrNull { it["id"] == body["id"] && number(it["uiVersion"]) == number(body["uiVersion"]) }

    private fun stale(body: Map<String, Any?>) =
        if (selections.any { it["id"] == body["id"] }) changed("selection") else notFound("selection ${body["id"]}")

    private fun answer(selection: Map<String, Any?>) = StubServer.json(
        mapOf("inbound" to inbound(selection["senderId"], selection["recipientId"]), "outbound" to outboundJson(selection))
    )

    /** What [other] sent to [me]. */
    private fun inbound(me: Any?, other: Any?): Map<String, Any?>? =
        selections.firstOrNull { it["senderId"] == other && it["recipientId"] == me && it["optedOut"] != true }?.let {
            mapOf("id" to it["id"], "foundYouFromFeaturedFilter" to it["foundYouFromFeaturedFilter"],
                "senderReason" to it["senderReason"], "markAgainstMeetingCap" to (it["type"] == "REQUEST"))
        }

    /** What [me] sent to [other]. */
    private fun outbound(me: Any?, other: Any?): Map<String, Any?>? =
        selections.firstOrNull { it["senderId"] == me && it["recipientId"] == other }?.let(::outboundJson)

    private fun outboundJson(it: Map<String, Any?>) = mapOf(
        "id" to it["id"], "foundYouFromFeaturedFilter" to it["foundYouFromFeaturedFilter"],
        "markAgainstMeetingCap" to (it["type"] == "REQUEST"), "optedOut" to it["optedOut"],
        "selectionInterestLevel" to it["interestLevel"], "senderReason" to it["senderReason"], "uiVersion" to it["uiVersion"],
    )

    private fun requestCount(sender: String) = selections.count { it["senderId"] == sender && it["type"] == "REQUEST" && it["optedOut"] != true }

    private fun counts(me: String): Map<String, Any?> {
        val mine = selections.filter { it["senderId"] == me && it["optedOut"] != true }
        return mapOf(
            "requestCount" to mine.count { it["type"] == "REQUEST" },
            "paidMeetingRequestCount" to mine.count { it["type"] == "REQUEST" && it["paidMeeting"] == true },
            "buyerSelectionCount" to null,
            "recommendedRequestCount" to recommended,
            "paidMeetingRecommendedRequestCount" to null,
            "recommendedRequestMultiplier" to null,
            "paidMeetingRecommendedRequestMultiplier" to null,
            "generalOptInCount" to mine.count { it["type"] == "OPT_IN" },
            "paidMeetingOptInCount" to mine.count { it["type"] == "OPT_IN" && it["paidMeeting"] == true },
            "buyerRequiredSelectionCount" to null,
            "unlimitedMeetingCap" to false,
            "applicableTag" to tag(me),
        )
    }

    /** An activity with the participant's selection of its slots, in one object as the platform sends it. */
    @Suppress("UNCHECKED_CAST")
    private fun activityForSelection(activity: Map<String, Any?>, chosen: Map<String, Any?>?) = mapOf(
        "activityId" to activity["activityId"], "name" to activity["name"], "description" to activity["description"],
        "instructions" to activity["instructions"], "label" to activity["label"], "location" to activity["location"],
        "timeSlots" to (activity["timeSlots"] as List<Map<String, Any?>>).map { mapOf("id" to it["id"], "time" to it["time"]) },
        "assets" to emptyList<Any>(), "bannerImage" to null,
        "id" to chosen?.get("id"), "uiVersion" to chosen?.get("uiVersion"), "participantTimeSlots" to chosen?.get("timeSlots"),
    )

    /** A 422 naming the first chosen slot that others have filled already, or null. */
    @Suppress("UNCHECKED_CAST")
    private fun full(activity: Map<String, Any?>, slots: List<String>, own: Map<String, Any?>?): MockResponse? {
        for (slot in activity["timeSlots"] as List<Map<String, Any?>>) {
            if (slot["id"] !in slots) continue
            val taken = activitySelections.count { it !== own && it["activityId"] == activity["activityId"] && slot["id"] in strings(it["timeSlots"]) }
            if (taken >= number(slot["capacity"])) return refuse("The time slot ${slot["id"]} is full")
        }
        return null
    }

    @Suppress("UNCHECKED_CAST")
    private fun participations(activityId: Any?): List<Map<String, Any?>> = runCatching {
        ContactsRoutes.activities.firstOrNull { it["id"] == activityId }?.get("participation") as? List<Map<String, Any?>>
    }.getOrNull().orEmpty()

    private fun shortProfile(id: String, p: Map<String, Any?>) = mapOf(
        "id" to id, "firstName" to p["firstName"], "lastName" to p["lastName"],
        "initial" to "${(p["firstName"] as String).first()}${(p["lastName"] as? String)?.firstOrNull() ?: ""}",
        "tags" to listOf(p["applicableTag"]), "hasMeeting" to false, "meetingRep" to (p["applicableTag"] == "MEETING_REP"),
    )

    private fun fullName(id: String) = participants[id].orEmpty().let { "${it["firstName"]} ${it["lastName"] ?: ""}" }

    private fun tag(id: Any?) = participants[id]?.get("applicableTag") ?: "OTHER"

    private fun strings(value: Any?): List<String> = (value as? List<*>).orEmpty().map { it.toString() }

    @Suppress("UNCHECKED_CAST")
    private fun rows(value: Any?): MutableList<MutableMap<String, Any?>> =
        // Tests read these rows while the server thread changes them.
        CopyOnWriteArrayList((value as List<Map<String, Any?>>).map { LinkedHashMap(it) as MutableMap<String, Any?> })

    private fun number(value: Any?): Int = (value as? Number)?.toInt() ?: 0

    private fun refuse(message: String) = StubServer.json(mapOf("message" to message), 422)

    private fun changed(what: String) = StubServer.json(mapOf("message" to "The $what was changed meanwhile"), 409)

    private fun notFound(what: String) = StubServer.json(mapOf("message" to "Not found: $what"), 404)
}
