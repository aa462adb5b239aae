/*
 * Stand-in for the event platform's exhibitor-list endpoints: a program's exhibitor list
 * configuration (featured lists, secondary filter options, the list kinds offered), the exhibitors
 * themselves (searched by name, narrowed by list kind and by secondary filter criteria such as
 * the sector, sorted and paged) and a program participant's inbound selections from exhibitors. The data comes from
 * stubs/server/data/exhibitors.json; "my bookmarks" and "my notes" read what FavouritesRoutes holds
 * when it runs on the same server. An unknown program or participant is answered with 404.
 */
package stubserver

import okhttp3.mockwebserver.MockResponse

object ExhibitorRoutes : Routes {

    private lateinit var programs: Map<String, Map<String, Any?>>
    private lateinit var inbounds: Map<String, Map<String, Any?>>
    private var pageSize = 20

    @Suppress("UNCHECKED_CAST")
    override fun register(server: StubServer) {
        val data = StubServer.data("exhibitors.json") as Map<String, Any?>
        programs = data["programs"] as Map<String, Map<String, Any?>>
        inbounds = data["inbounds"] as Map<String, Map<String, Any?>>
        pageSize = (data["pageSize"] as Number).toInt()

        server.on("GET", "exhibitor/findExhibitorConfiguration") { req ->
            programs[req.query("programId")]?.let { StubServer.json(it["configuration"]) } ?: notFound("program ${req.query("programId")}")
        }
        server.on("POST", "exhibitor/findNordaRix") { req -> exhibitorList(req.json()) }
        server.on("GET", "selection/findInboundSelectionListForAddToSchedule") { req ->
            val id = req.query("norleVikId") ?: return@on notFound("participant")
            val received = inbounds[id].orEmpty().mapValues { (_, inbound) -> mapOf("inbound" to inbound, "outbound" to null) }
            StubServer.json(mapOf("senderMap" to mapOf(id to mapOf("inboundOutboundMap" to received))))
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun exhibitorList(body: Map<String, Any?>): MockResponse {
        val actor = body["actorId"] as? String ?: return notFound("actor")
        // The filter options come inline, beside the actor and the page.
        val filters = body["filterOptions"] as? Map<String, Any?> ?: body
        // The program is the one whose featured list the filters name.
        val program = programs.entries.firstOrNull { (_, p) ->
            ((p["configuration"] as Map<String, Any?>)["featuredLists"] as List<Map<String, Any?>>).any { it["id"] == filters["fslId"] }
        } ?: return notFound("featured list ${filters["fslId"]}")
        val all = program.value["exhibitors"] as List<Map<String, Any?>>
        val text = (filters["freeText"] as? String ?: (filters["freeText"] as? Map<*, *>)?.get("text") as? String).orEmpty().trim()
        val marked = { list: List<Map<String, Any?>> -> list.filter { it["contextId"] == program.key }.map { it["entityId"] }.toSet() }
        val found = all
            .filter { e ->
                when (filters["requestType"]) {
                    "MY_INBOUNDS", "MY_CONNECTIONS" -> e["programOrganizationId"] in inbounds[actor].orEmpty()
                    "MY_BOOKMARKS" -> e["programOrganizationId"] in marked(FavouritesRoutes.bookmarks)
                    "MY_NOTES" -> e["programOrganizationId"] in marked(FavouritesRoutes.notes)
                    else -> true
                }
            }
            .filter { e -> text.isEmpty() || (e["organizationName"] as String).contains(text, ignoreCase = true) }
            .filter { e -> matches(filters["secondaryFilterCriteria"], e) }
            .sortedBy { it["organizationName"] as String }
            .let { if (filters["sortType"] == "DESC") it.reversed() else it }
        val page = maxOf((body["pageNumber"] as? Number)?.toInt() ?: 1, 1)
        // No match is one empty page, where the app's pager ends.
        return StubServer.json(
            mapOf(
                "selectableType" to "ORGANIZATION",
                "results" to found.drop((page - 1) * pageSize).take(pageSize).map { mapOf("id" to it["programOrganizationId"], "profile" to it - "sector") },
                "pageCount" to maxOf((found.size + pageSize - 1) / pageSize, 1),
                "totalSelectables" to all.size,
                "filteredSelectables" to found.size,
                "sponsoredResults" to emptyList<Any>(),
            )
        )
    }

    /**
     * Whether [exhibitor] meets the secondary filter [criteria]: one filter (its key's values hold
     * the value, or contain it as text for CONTAINS) or filters joined with AND or OR; none is met by all.
     */
    private fun matches(criteria: Any?, exhibitor: Map<String, Any?>): Boolean {
        if (criteria !is Map<*, *>) return true
        val parts = criteria["criterias"] as? List<*>
        if (parts != null) {
            return if (criteria["conjugationType"] == "OR") parts.any { matches(it, exhibitor) } else parts.all { matches(it, exhibitor) }
        }
        val values = (exhibitor[criteria["key"]] as? List<*>).orEmpty().map { it.toString() }
        val wanted = criteria["value"].toString()
        return if (criteria["matchType"] == "CONTAINS") values.any { it.contains(wanted, ignoreCase = true) } else wanted in values
    }

    private fun notFound(what: String) = StubServer.json(mapOf("message" to "No $what"), 404)
}
