/*
 * Stand-in for the event platform's HTTP API, which can't be had here: a small HTTP server on
 * 127.0.0.1 (okhttp's MockWebServer with our own dispatcher) with in-memory state. Each part keeps
 * its endpoints in its own `*Routes` object in this package, listed in ALL_ROUTES below; data comes
 * from the JSON files under stubs/server/data. `received` keeps every request, for tests.
 */
package stubserver

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.io.File
import java.net.InetAddress
import java.util.concurrent.CopyOnWriteArrayList

/** One part's endpoints: registers its handlers (and loads its state) on a fresh server. */
fun interface Routes {
    fun register(server: StubServer)
}

/** Every part's routes; a part adds its object here. */
val ALL_ROUTES: List<Routes> = listOf(StartRoutes, LoginRoutes, AgendaRoutes, FavouritesRoutes, MeetingsRoutes, AvailabilityRoutes, NotificationsRoutes, ProfileRoutes, ContactsRoutes, ReimbursementRoutes, ChatRoutes, SelectionsRoutes, AddToScheduleRoutes, ExhibitorRoutes)

class StubServer(private val routeSets: List<Routes> = ALL_ROUTES) : Dispatcher() {
    private val web = MockWebServer()
    private val handlers = LinkedHashMap<String, (Req) -> MockResponse>()
    val received = CopyOnWriteArrayList<Req>()

    /** Registers a handler for "METHOD path" (path without the query, without a leading slash; a last segment "*" takes any). */
    fun on(method: String, path: String, handler: (Req) -> MockResponse) {
        handlers["$method ${path.trimStart('/')}"] = handler
    }

    fun start(): StubServer {
        routeSets.forEach { it.register(this) }
        web.dispatcher = this
        web.start(InetAddress.getByName("127.0.0.1"), 0)
        return this
    }

    fun stop() = web.shutdown()

    /** http://127.0.0.1:port/, kept from its first read as the server starts: MockWebServer.url takes the lock that shutdown holds while it waits for the handlers. */
    val baseUrl: String by lazy { web.url("/").toString() }

    override fun dispatch(request: RecordedRequest): MockResponse {
        val req = Req(request)
        received += req
        val handler = handlers["${request.method} ${req.path}"] ?: handlers["${request.method} ${req.path.substringBeforeLast('/')}/*"]
            ?: return json(mapOf("message" to "no stand-in for ${request.method} ${req.path}"), 404)
        return handler(req)
    }

    companion object {
        val moshi: Moshi = Moshi.Builder().build()
        private val anyAdapter = moshi.adapter<Any>(Any::class.java)

        /** A JSON response of [body] (maps, lists, strings, numbers). */
        fun json(body: Any?, code: Int = 200): MockResponse =
            MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json")
                .setBody(anyAdapter.serializeNulls().toJson(body))

        /** Parses stubs/server/data/[name] (relative to the project folder, the tests' working directory). */
        fun data(name: String): Any? = anyAdapter.fromJson(File("stubs/server/data", name).readText())
    }
}

/** A received request: path (no leading slash, no query), query parameters, headers, body (also as bytes). */
class Req(val recorded: RecordedRequest) {
    val method: String = recorded.method ?: ""
    val path: String = recorded.requestUrl?.encodedPath?.trimStart('/') ?: ""
    val bytes: ByteArray = recorded.body.readByteArray()
    val body: String = String(bytes, Charsets.UTF_8)
    fun query(name: String): String? = recorded.requestUrl?.queryParameter(name)
    fun header(name: String): String? = recorded.getHeader(name)

    /** The body as a JSON object (empty when there is none). */
    @Suppress("UNCHECKED_CAST")
    fun json(): Map<String, Any?> =
        if (body.isBlank()) emptyMap()
        else StubServer.moshi.adapter<Map<String, Any?>>(
            Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
        ).fromJson(body) ?: emptyMap()
}
