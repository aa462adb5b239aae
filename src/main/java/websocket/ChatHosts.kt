package websocket

/**
 * Where the chat server lives for an app id: its HTTP API and its web socket. The system property
 * "chat.baseUrl" (an http URL) points both at another server, as the start and the tests do.
 */
object ChatHosts {
    private val override: String? get() = System.getProperty("chat.baseUrl")?.trimEnd('/')

    fun apiUrl(appId: String): String = override ?: "https://api-${appId.lowercase()}.sendbird.com"

    fun webSocketUrl(appId: String): String =
        override?.replaceFirst("http", "ws") ?: "wss://ws-${appId.lowercase()}.sendbird.com"
}
