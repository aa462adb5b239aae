/*
 * Stand-in for the chat server (the chat SDK maker's server, which can't be had here), on the same
 * local server: the web socket the chat engine logs in on (the user id in its URL, a LOGI line
 * back, then MESG, ENTR and PING lines) and the HTTP API under v3/ that the engine and the app
 * call, with users, group channels and their messages in memory. A message one user sends goes to
 * the sockets of the channel's other members; a new channel (its members invited) and a changed
 * one go to them as a channel event (SYEV) with the channel's state. Usage statistics are kept. A
 * socket that drops is gone; a test can have the server refuse a user's sockets for a while.
 * The start and the tests point the engine here with the system property "chat.baseUrl"
 * (websocket.ChatHosts).
 */
package stubserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

object ChatRoutes : Routes {
    val users = ConcurrentHashMap<String, JsonObject>()
    val channels = ConcurrentHashMap<String, JsonObject>()
    val messages = ConcurrentHashMap<String, CopyOnWriteArrayList<JsonObject>>()
    val stats = CopyOnWriteArrayList<JsonObject>()
    private val sockets = ConcurrentHashMap<String, WebSocket>()
    private val sessionUsers = ConcurrentHashMap<String, String>()
    private val messageIds = AtomicLong(1000)
    private lateinit var server: StubServer

    /** Whether [userId] has a socket open, for tests. */
    fun online(userId: String) = sockets.containsKey(userId)

    /** Users whose sockets the server refuses for now, as when their network is down; for tests. */
    val unreachable: MutableSet<String> = ConcurrentHashMap.newKeySet()

    override fun register(server: StubServer) {
        this.server = server
        users.clear(); channels.clear(); messages.clear(); sockets.clear(); stats.clear(); sessionUsers.clear(); unreachable.clear()
        // A reconnect names the session key it logged in with instead of the user.
        server.on("GET", "") { req ->
            val userId = req.query("user_id") ?: sessionUsers[req.query("key")].orEmpty()
            if (userId in unreachable) MockResponse().setResponseCode(503) else MockResponse().withWebSocketUpgrade(Socket(userId))
        }
        server.on("POST", "v3/users") { req -> raw(createUser(JsonParser.parseString(req.body).asJsonObject)) }
        // A user the server doesn't know yet (a known one has its own path).
        server.on("GET", "v3/users/*") { StubServer.json(mapOf("message" to "User not found.", "code" to 400201, "error" to true), 400) }
        server.on("POST", "v3/sdk/statistics") { req ->
            JsonParser.parseString(req.body).asJsonObject.getAsJsonArray("stats")?.forEach { stats += it.asJsonObject }
            raw(JsonObject())
        }
        // The app's requests use the public path, the engine's internal ones the sdk path.
        listOf("v3/sdk/groupchannels", "v3/groupchannels").forEach { path ->
            server.on("POST", path) { req ->
                val body = JsonParser.parseString(req.body).asJsonObject
                val ids = body.getAsJsonArray("user_ids")?.map { it.asString }.orEmpty().distinct()
                // A distinct channel is the one its members already have, if any.
                val existing = channels.values.takeIf { body.get("is_distinct")?.asBoolean == true }
                    ?.firstOrNull { memberIds(it) == ids.toSet() }
                val channel = update(existing ?: createChannel(body.get("name")?.asString.orEmpty(), ids), body)
                tell(channel, if (existing != null) JsonObject() else invitation(channel, ids))
                raw(channel)
            }
        }
    }

    /** A user of the chat server, made on the first call for its id. */
    fun createUser(body: JsonObject): JsonObject {
        val id = body.get("user_id").asString
        return users.getOrPut(id) {
            JsonObject().apply {
                addProperty("user_id", id)
                addProperty("nickname", body.get("nickname")?.asString ?: id)
                addProperty("profile_url", body.get("profile_url")?.asString.orEmpty())
                addProperty("is_active", true)
            }
        }.also { user -> registerUser(id, user) }
    }

    /** A group channel of [userIds]; the creator is the first. */
    fun createChannel(name: String, userIds: List<String>): JsonObject {
        val url = "sendbird_group_channel_" + UUID.randomUUID().toString().take(8)
        val channel = JsonObject().apply {
            addProperty("channel_url", url)
            addProperty("name", name)
            addProperty("channel_type", "group")
            addProperty("created_at", System.currentTimeMillis() / 1000)
            addProperty("updated_at", System.currentTimeMillis())
            addProperty("member_count", userIds.size)
            add("members", JsonArray().also { array ->
                userIds.forEach { id -> array.add(member(id)) }
            })
        }
        channels[url] = channel
        messages[url] = CopyOnWriteArrayList()
        registerChannel(url)
        return channel
    }

    /** Sends [text] to the channel as [userId], as another user's app would. */
    fun sendAs(userId: String, channelUrl: String, text: String): JsonObject = post(userId, channelUrl, JsonObject().apply {
        addProperty("channel_url", channelUrl)
        addProperty("message", text)
    }, null)

    private fun member(id: String) = (users[id] ?: JsonObject().apply { addProperty("user_id", id); addProperty("nickname", id) })
        .deepCopy().apply { addProperty("state", "joined"); addProperty("is_muted", false) }

    private fun myChannels(userId: String) = channels.values.filter { channel ->
        channel.getAsJsonArray("members").any { it.asJsonObject.get("user_id").asString == userId }
    }

    private fun registerUser(id: String, user: JsonObject) {
        val path = "v3/users/" + id
        server.on("GET", path) { raw(user) }
        listOf("v3/sdk", "v3").forEach { prefix ->
            server.on("GET", "$prefix/users/$id/my_group_channels") {
                raw((JsonObject().apply {
                    add("channels", JsonArray().also { array -> myChannels(id).forEach { array.add(forUser(it, id)) } })
                    addProperty("next", "")
                }))
            }
        }
        // The channels changed since the token (or change_ts), a time in milliseconds; none is deleted here.
        server.on("GET", "v3/users/$id/mygroupchannels/changelogs") { req ->
            val since = since(req)
            raw(changelog(myChannels(id).filter { it.get("updated_at").asLong > since }.map { forUser(it, id) }))
        }
        listOf("v3/sdk", "v3").forEach { prefix -> server.on("POST", "$prefix/users/$id/session/key") { raw(session(user)) } }
    }

    private fun registerChannel(url: String) {
        listOf("v3/sdk", "v3").forEach { prefix ->
            server.on("GET", "$prefix/groupchannels/$url") { raw(channels.getValue(url)) }
            server.on("PUT", "$prefix/groupchannels/$url") { req ->
                raw(update(channels.getValue(url), JsonParser.parseString(req.body).asJsonObject).also { tell(it, JsonObject()) })
            }
        }
        listOf("v3/sdk", "v3").forEach { prefix ->
            server.on("GET", "$prefix/groupchannels/$url/messages") {
                raw(JsonObject().apply { add("messages", JsonArray().also { a -> messages.getValue(url).forEach { a.add(it) } }) })
            }
        }
        server.on("GET", "v3/groupchannels/$url/messages/changelogs") { req ->
            val since = since(req)
            raw(changelog(messages.getValue(url).filter { it.get("updated_at").asLong > since }))
        }
        server.on("GET", "v3/groupchannels/$url/polls/changelog") { raw(changelog(emptyList())) }
        // A page of the members in the asked state: the token is the index the page starts at.
        server.on("GET", "v3/groupchannels/$url/members") { req ->
            val state = mapOf("joined_only" to "joined", "invited_only" to "invited")[req.query("member_state_filter")]
            val members = channels.getValue(url).getAsJsonArray("members").map { it.asJsonObject }
                .filter { state == null || it.get("state").asString == state }
            val from = req.query("token")?.toIntOrNull() ?: 0
            val to = minOf(members.size, from + (req.query("limit")?.toIntOrNull() ?: members.size))
            raw(JsonObject().apply {
                add("members", JsonArray().also { a -> members.subList(minOf(from, to), to).forEach { a.add(it) } })
                addProperty("next", if (to < members.size) to.toString() else "")
            })
        }
        memberIds(channels.getValue(url)).forEach { id ->
            server.on("GET", "v3/groupchannels/$url/mute/$id") {
                val member = channels.getValue(url).getAsJsonArray("members").map { it.asJsonObject }.first { it.get("user_id").asString == id }
                raw(JsonObject().apply { addProperty("is_muted", member.get("is_muted").asBoolean) })
            }
        }
    }

    /** The channel as [userId] sees it: with that member's state, and the others' messages since the user last read it. */
    private fun forUser(channel: JsonObject, userId: String) = channel.deepCopy().apply {
        getAsJsonArray("members").map { it.asJsonObject }.firstOrNull { it.get("user_id").asString == userId }
            ?.let { addProperty("member_state", it.get("state").asString) }
        val read = getAsJsonObject("read_receipt")?.get(userId)?.asLong ?: 0L
        addProperty("unread_message_count", messages[get("channel_url").asString].orEmpty()
            .count { it.get("ts").asLong > read && it.getAsJsonObject("user").get("user_id").asString != userId })
    }

    /** The invitation of a new channel: its creator (the first id) invites the others. */
    private fun invitation(channel: JsonObject, ids: List<String>) = JsonObject().apply {
        add("inviter", member(ids.first()))
        add("invitees", JsonArray().also { a -> ids.drop(1).forEach { a.add(member(it)) } })
        addProperty("invited_at", channel.get("created_at").asLong * 1000)
    }

    /** Sends a channel event with the channel's state and [data] to each member's socket. */
    private fun tell(channel: JsonObject, data: JsonObject) {
        memberIds(channel).forEach { id ->
            val event = JsonObject().apply {
                addProperty("channel_url", channel.get("channel_url").asString)
                addProperty("channel_type", "group")
                addProperty("ts", System.currentTimeMillis())
                add("channel", forUser(channel, id))
                add("data", data)
            }
            sockets[id]?.send("SYEV$event\n")
        }
    }

    /** The time a changelog request asks from: its token, else its change_ts. */
    private fun since(req: Req) = req.query("token")?.toLongOrNull() ?: req.query("change_ts")?.toLongOrNull() ?: 0L

    /** A changelog answer of [updated]; its token is now. */
    private fun changelog(updated: List<JsonObject>) = JsonObject().apply {
        add("updated", JsonArray().also { a -> updated.forEach { a.add(it) } })
        add("deleted", JsonArray())
        addProperty("has_more", false)
        addProperty("next", System.currentTimeMillis().toString())
        addProperty("ts", System.currentTimeMillis())
    }

    /** A log-in's answer: the user with a new session key and the socket's settings. */
    private fun session(user: JsonObject) = user.deepCopy().apply {
        addProperty("key", UUID.randomUUID().toString().also { sessionUsers[it] = user.get("user_id").asString })
        addProperty("ping_interval", 15)
        addProperty("pong_timeout", 5)
        add("reconnect", JsonObject().apply { addProperty("interval", 3); addProperty("max_interval", 30); addProperty("mul", 3); addProperty("retry_cnt", -1) })
    }

    private fun memberIds(channel: JsonObject) = channel.getAsJsonArray("members").map { it.asJsonObject.get("user_id").asString }.toSet()

    /** Takes the name, data and cover the request sets. */
    private fun update(channel: JsonObject, body: JsonObject): JsonObject = channel.apply {
        listOf("name", "data", "cover_url").forEach { key -> body.get(key)?.takeUnless { it.isJsonNull }?.let { add(key, it) } }
        addProperty("updated_at", System.currentTimeMillis())
    }

    /** Stores a message and tells the channel's members; the sender's socket gets it with its request id. */
    private fun post(userId: String, channelUrl: String, body: JsonObject, requestId: String?): JsonObject {
        val channel = channels[channelUrl] ?: error("no channel $channelUrl")
        val message = JsonObject().apply {
            addProperty("type", "MESG")
            addProperty("msg_id", messageIds.incrementAndGet())
            addProperty("channel_url", channelUrl)
            addProperty("channel_type", "group")
            addProperty("message", body.get("message")?.asString.orEmpty())
            addProperty("data", body.get("data")?.asString.orEmpty())
            addProperty("custom_type", body.get("custom_type")?.asString.orEmpty())
            addProperty("ts", System.currentTimeMillis())
            addProperty("updated_at", 0)
            add("user", member(userId))
        }
        messages.getValue(channelUrl) += message
        channel.add("last_message", message)
        channel.addProperty("updated_at", System.currentTimeMillis())
        channel.getAsJsonArray("members").map { it.asJsonObject.get("user_id").asString }.forEach { id ->
            val line = message.deepCopy().apply { if (id == userId && requestId != null) addProperty("req_id", requestId) }
            sockets[id]?.send("MESG$line\n")
        }
        return message
    }

    /** Keeps when [userId] read the channel and tells its members; the reader's socket gets it with its request id. */
    private fun read(userId: String, channelUrl: String, requestId: String?) {
        val channel = channels[channelUrl] ?: return
        val ts = System.currentTimeMillis()
        if (!channel.has("read_receipt")) channel.add("read_receipt", JsonObject())
        channel.getAsJsonObject("read_receipt").addProperty(userId, ts)
        val event = JsonObject().apply {
            addProperty("channel_url", channelUrl)
            addProperty("channel_type", "group")
            addProperty("ts", ts)
            add("user", member(userId))
        }
        memberIds(channel).forEach { id -> sockets[id]?.send("READ" + event.deepCopy().apply { if (id == userId) addProperty("req_id", requestId) } + "\n") }
    }

    private fun raw(json: JsonObject): MockResponse =
        MockResponse().setResponseCode(200).setHeader("Content-Type", "application/json").setBody(json.toString())

    /** One logged-in socket. */
    private class Socket(rawUserId: String) : WebSocketListener() {
        private val userId = URLDecoder.decode(rawUserId, "UTF-8")

        override fun onOpen(webSocket: WebSocket, response: Response) {
            val user = createUser(JsonObject().apply { addProperty("user_id", userId) })
            sockets[userId] = webSocket
            webSocket.send("LOGI${session(user)}\n")
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            text.split('\n').filter { it.length >= 4 }.forEach { line ->
                val type = line.substring(0, 4)
                val body = runCatching { JsonParser.parseString(line.substring(4)).asJsonObject }.getOrDefault(JsonObject())
                val requestId = body.get("req_id")?.asString
                when (type) {
                    "PING" -> webSocket.send("PONG{}\n")
                    "MESG" -> post(userId, body.get("channel_url").asString, body, requestId)
                    "READ" -> read(userId, body.get("channel_url").asString, requestId)
                    "ENTR", "EXIT" -> webSocket.send(type + JsonObject().apply { addProperty("req_id", requestId); addProperty("channel_url", body.get("channel_url")?.asString) } + "\n")
                }
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            sockets.remove(userId, webSocket)
            webSocket.close(1000, null)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            sockets.remove(userId, webSocket)
        }
    }
}
