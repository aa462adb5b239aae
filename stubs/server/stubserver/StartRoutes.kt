/*
 * Stand-in for the event platform's public start-up endpoints: the app configuration, the
 * registration (event) data and the localised static data (ui copies, platform constants, static
 * options) of a registration key, from stubs/server/data/start.json. An unknown key or device
 * type is answered 404, as an unknown registration is. `failNext` lets a test make the next
 * config calls fail.
 */
package stubserver

import okhttp3.mockwebserver.MockResponse

object StartRoutes : Routes {

    /** How many of the next start-up calls answer 500; set by tests. */
    @Volatile
    var failNext = 0

    @Suppress("UNCHECKED_CAST")
    override fun register(server: StubServer) {
        val data = StubServer.data("start.json") as Map<String, Any?>
        val regKey = data["regKey"] as String
        val registration = data["registration"] as Map<String, Any?>
        failNext = 0

        fun answer(key: String?, body: Any?): MockResponse = when {
            failNext > 0 -> {
                failNext--
                StubServer.json(mapOf("message" to "Service unavailable"), 500)
            }
            key != regKey && key != registration["id"] -> StubServer.json(mapOf("message" to "Unknown registration"), 404)
            else -> StubServer.json(body)
        }

        server.on("GET", "public/appConfig/findByRegistrationKeyAndDeviceType") { req ->
            if (req.query("deviceType") != "ANDROID") StubServer.json(mapOf("message" to "Unknown device type"), 404)
            else answer(req.query("regKey"), data["appConfig"])
        }
        server.on("GET", "public/registration/findByRegistrationKeyOrId") { req ->
            answer(req.query("key"), registration)
        }
        server.on("GET", "public/staticData/get") { req ->
            answer(req.query("regKey"), data["staticData"])
        }
    }
}
