/*
 * Stand-in for the event platform's bookmark and note endpoints: each registration participant's
 * bookmarks (an agenda item, speaker or contact marked as favourite) and notes, kept in memory
 * from an empty start. Notes carry a uiVersion that must match on update.
 */
package stubserver

import okhttp3.mockwebserver.MockResponse
import java.util.concurrent.CopyOnWriteArrayList

object FavouritesRoutes : Routes {

    /** What the last started server holds, for tests. */
    val bookmarks = CopyOnWriteArrayList<MutableMap<String, Any?>>()
    val notes = CopyOnWriteArrayList<MutableMap<String, Any?>>()
    private var nextId = 1

    override fun register(server: StubServer) {
        bookmarks.clear()
        notes.clear()
        nextId = 1

        server.on("GET", "bookmark/findByRegistrationParticipant") { req -> StubServer.json(find(bookmarks, req)) }
        server.on("POST", "bookmark/create") { req ->
            val body = req.json()
            val bookmark = bookmarks.firstOrNull { it.sameEntity(body) }
                ?: (body.filterKeys { it != "registrationParticipantId" } + mapOf("id" to "bm-${nextId++}", "owner" to body["registrationParticipantId"]))
                    .toMutableMap().also { bookmarks += it }
            StubServer.json(bookmark - "owner")
        }
        server.on("DELETE", "bookmark/delete") { req ->
            val removed = bookmarks.removeAll { it["owner"] == req.query("registrationParticipantId") && it["entityId"] == req.query("entityId") }
            if (removed) MockResponse().setResponseCode(200) else StubServer.json(mapOf("message" to "No bookmark"), 404)
        }

        server.on("GET", "note/findByRegistrationParticipant") { req -> StubServer.json(find(notes, req)) }
        server.on("GET", "note/findByRegistrationParticipantForEntity") { req ->
            notes.firstOrNull { it["owner"] == req.query("registrationParticipantId") && it["entityId"] == req.query("entityId") }
                ?.let { StubServer.json(it - "owner") } ?: StubServer.json(mapOf("message" to "No note"), 404)
        }
        server.on("POST", "note/create") { req ->
            val body = req.json()
            if ((body["noteText"] as? String).isNullOrEmpty()) return@on StubServer.json(mapOf("message" to "Empty note"), 422)
            val note = (body.filterKeys { it != "registrationParticipantId" } +
                mapOf("id" to "note-${nextId++}", "uiVersion" to 1, "owner" to body["registrationParticipantId"])).toMutableMap()
            notes += note
            StubServer.json(note - "owner")
        }
        server.on("POST", "note/update") { req ->
            val body = req.json()
            val note = notes.firstOrNull { it["id"] == body["id"] }
                ?: return@on StubServer.json(mapOf("message" to "No note ${body["id"]}"), 404)
            if ((body["uiVersion"] as? Number)?.toInt() != note["uiVersion"]) return@on StubServer.json(mapOf("message" to "Stale note"), 409)
            note["noteText"] = body["noteText"]
            note["uiVersion"] = (note["uiVersion"] as Int) + 1
            StubServer.json(note - "owner")
        }
        server.on("DELETE", "note/delete") { req ->
            val removed = notes.removeAll { it["owner"] == req.query("registrationParticipantId") && it["id"] == req.query("id") }
            if (removed) MockResponse().setResponseCode(200) else StubServer.json(mapOf("message" to "No note"), 404)
        }
    }

    /** The participant's entries in one event, of the requested entity types. */
    private fun find(entries: List<Map<String, Any?>>, req: Req): List<Map<String, Any?>> {
        val types = req.recorded.requestUrl?.queryParameterValues("contextEntityTypes").orEmpty()
        return entries.filter {
            it["owner"] == req.query("registrationParticipantId") && it["contextId"] == req.query("contextId") &&
                (types.isEmpty() || it["contextEntityType"] in types)
        }.map { it - "owner" }
    }

    private fun Map<String, Any?>.sameEntity(body: Map<String, Any?>) =
        this["owner"] == body["registrationParticipantId"] && this["entityId"] == body["entityId"] && this["contextId"] == body["contextId"]
}
