/*
 * Stand-in for the event platform's profile endpoints (part H): the "My info" registration form of
 * a participant per role. The form schemas and each participant's answers come from
 * stubs/server/data/profiles.json; a save checks the version and the required answers, stores the
 * answers and returns the form again with the next version.
 */
package stubserver

import okhttp3.mockwebserver.MockResponse

object ProfileRoutes : Routes {

    /** Per participant: answers by field id, and the version of the last save. */
    class Profile(val answers: MutableMap<String, Any?>, var uiVersion: Int)

    private lateinit var forms: Map<String, List<Map<String, Any?>>>
    val profiles = LinkedHashMap<String, Profile>()

    @Suppress("UNCHECKED_CAST")
    override fun register(server: StubServer) {
        val data = StubServer.data("profiles.json") as Map<String, Any?>
        forms = data["forms"] as Map<String, List<Map<String, Any?>>>
        profiles.clear()
        (data["answers"] as Map<String, Map<String, Any?>>).forEach { (id, answers) ->
            profiles[id] = Profile(answers.toMutableMap(), 1)
        }

        server.on("GET", "myExperience/registrationParticipant/findProfile") { req ->
            val id = req.query("id")
            val role = req.query("viewingForRole") ?: "PRIMARY"
            val profile = id?.let { profiles[it] }
            if (profile == null || forms[role] == null) {
                StubServer.json(mapOf("message" to "No profile for $id as $role"), 404)
            } else {
                StubServer.json(formResponse(id!!, role, profile))
            }
        }

        // The body holds the request's own fields and, under "profile", one node per field.
        server.on("POST", "myExperience/registrationParticipant/updateProfile") { req ->
            val body = req.json()
            val id = body["registrationParticipantId"] as? String
            val role = body["updateForRole"] as? String ?: "PRIMARY"
            val profile = id?.let { profiles[it] }
            val form = forms[role]
            val nodes = (body["profile"] as? List<Map<String, Any?>>).orEmpty()
            when {
                profile == null || form == null -> StubServer.json(mapOf("message" to "No profile for $id as $role"), 404)
                (body["uiVersion"] as? Number)?.toInt() != profile.uiVersion ->
                    StubServer.json(mapOf("message" to "The profile was changed meanwhile; reload it"), 409)
                else -> save(id!!, role, profile, form, nodes)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun save(id: String, role: String, profile: Profile, form: List<Map<String, Any?>>, nodes: List<Map<String, Any?>>): MockResponse {
        val sent = nodes.associate { it["id"] as String to it["value"] }
        val missing = form.filter { node ->
            val field = node["data"] as Map<String, Any?>
            field["mandatory"] == true && field["disabled"] != true && isEmpty(sent[field["id"]] ?: profile.answers[field["id"]])
        }.map { (it["data"] as Map<String, Any?>)["label"] }
        if (missing.isNotEmpty()) {
            return StubServer.json(mapOf("message" to "Required: ${missing.joinToString()}"), 422)
        }
        sent.forEach { (fieldId, value) -> if (form.any { (it["data"] as Map<*, *>)["id"] == fieldId }) profile.answers[fieldId] = value }
        profile.uiVersion += 1
        return StubServer.json(formResponse(id, role, profile))
    }

    private fun isEmpty(value: Any?): Boolean = when (value) {
        null -> true
        is String -> value.isBlank()
        is Collection<*> -> value.isEmpty()
        else -> false
    }

    @Suppress("UNCHECKED_CAST")
    private fun formResponse(id: String, role: String, profile: Profile): Map<String, Any?> = mapOf(
        "id" to id,
        "registrationId" to id,
        "uiVersion" to profile.uiVersion,
        "firstName" to profile.answers["firstName"],
        "lastName" to profile.answers["lastName"],
        "reviewRequired" to false,
        "profile" to forms.getValue(role).map { node ->
            val field = (node["data"] as Map<String, Any?>).toMutableMap()
            field["value"] = profile.answers[field["id"]]
            node + ("data" to field)
        },
    )
}
