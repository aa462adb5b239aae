/*
 * Stand-in for the event platform's meeting-availability endpoints: a participant's time sessions
 * (which slots they can meet in) and an organization's meeting-rep availability (which slots its
 * booth is staffed, with how many reps). State lives in memory, loaded from
 * stubs/server/data/availability.json; a save changes what the next load returns.
 */
package stubserver

import okhttp3.mockwebserver.MockResponse

object AvailabilityRoutes : Routes {

    /** The availability of the last started server, for tests. */
    lateinit var participants: MutableMap<String, MutableMap<String, Any?>>
        private set
    lateinit var organizations: MutableMap<String, MutableMap<String, Any?>>
        private set

    @Suppress("UNCHECKED_CAST")
    override fun register(server: StubServer) {
        val data = StubServer.data("availability.json") as Map<String, Any?>
        participants = (data["participants"] as Map<String, Map<String, Any?>>).mapValues { deepCopy(it.value) }.toMutableMap()
        organizations = (data["organizations"] as Map<String, Map<String, Any?>>).mapValues { deepCopy(it.value) }.toMutableMap()

        server.on("GET", "norleVik/fetchTimeSessions") { req ->
            val sessions = participants[req.query("norleVikId")] ?: return@on notFound()
            StubServer.json(sessions)
        }

        // Selects exactly the slots sent; a stale uiVersion is refused, as is a selection below
        // the minimum. The answer carries the new uiVersion.
        server.on("POST", "norleVik/update/timeSlot") { req ->
            val body = req.json()
            val sessions = participants[body["norleVikId"]] ?: return@on notFound()
            if (number(sessions["uiVersion"]) != number(body["uiVersion"])) {
                return@on StubServer.json(mapOf("message" to "The availability was changed meanwhile"), 409)
            }
            val selected = (body["selectedTimeSlots"] as? List<*>).orEmpty().toSet()
            if (selected.size < number(sessions["minimumTimeSlotSelection"])) {
                return@on StubServer.json(mapOf("message" to "Select at least ${sessions["minimumTimeSlotSelection"]} time slots"), 422)
            }
            slots(sessions).forEach { it["selected"] = it["id"] in selected }
            sessions["uiVersion"] = number(sessions["uiVersion"]) + 1
            StubServer.json(mapOf("uiVersion" to sessions["uiVersion"]))
        }

        server.on("GET", "programOrganization/fetchMeetingRepAvailability") { req ->
            val availability = organizations[req.query("programOrganizationId")] ?: return@on notFound()
            StubServer.json(availability)
        }

        // Staffs exactly the slots sent, with their rep counts; a count above the maximum is
        // refused.
        server.on("POST", "programOrganization/meetingRepAvailability/createOrUpdate") { req ->
            val body = req.json()
            val availability = organizations[body["programOrganizationId"]] ?: return@on notFound()
            val optedIn = (body["optedInTimeSlots"] as? List<Map<String, Any?>>).orEmpty().associateBy { it["timeSlotId"] }
            val max = number(availability["maxMeetingRepCountPerTimeSlot"])
            if (optedIn.values.any { (it["availableMeetingRepCount"] as? Number)?.toInt()?.let { count -> count < 1 || count > max } == true }) {
                return@on StubServer.json(mapOf("message" to "A time slot takes 1 to $max meeting reps"), 422)
            }
            slots(availability).forEach { slot ->
                val request = optedIn[slot["timeSlotId"]]
                slot["selected"] = request != null
                slot["availableMeetingRepCount"] = request?.get("availableMeetingRepCount")
                if (request != null) slot["uiVersion"] = number(slot["uiVersion"] ?: 0) + 1
            }
            MockResponse().setResponseCode(200)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun slots(sessions: Map<String, Any?>): List<MutableMap<String, Any?>> =
        (sessions["timeSessions"] as List<Map<String, Any?>>).flatMap { it["timeSlots"] as List<MutableMap<String, Any?>> }

    private fun number(value: Any?): Int = (value as? Number)?.toInt() ?: 0

    private fun notFound() = StubServer.json(mapOf("message" to "Not found"), 404)

    @Suppress("UNCHECKED_CAST")
    private fun deepCopy(value: Map<String, Any?>): MutableMap<String, Any?> =
        value.mapValues { (_, v) -> copyValue(v) }.toMutableMap()

    @Suppress("UNCHECKED_CAST")
    private fun copyValue(v: Any?): Any? = when (v) {
        is Map<*, *> -> deepCopy(v as Map<String, Any?>)
        is List<*> -> v.map { copyValue(it) }.toMutableList()
        else -> v
    }
}
