package app.request

/**
 * A GET request, with its query parameters.
 */
interface GetRequest : ChannelRequest {
    val params: Map<String, String> get() = emptyMap()

    /** Query parameters that repeat, one entry per value. */
    val listParams: Map<String, Collection<String>> get() = emptyMap()

    /** What a request says of itself: sent with the session key, over TLS, and cacheable. */
    val requiresAuth: Boolean get() = isSessionKeyRequired
    val isSecure: Boolean get() = true
    val isCacheable: Boolean get() = false
}
