package connection

import com.google.gson.JsonObject

/**
 * How the connection keeps alive and retries, as the chat server's log-in answer sets it; the
 * defaults hold until then.
 */
class DeviceInfo(json: JsonObject = JsonObject()) {
    /** How often a ping goes out while the socket is idle, in milliseconds. */
    val pingIntervalMs: Long = (json.long("ping_interval") ?: 15L) * 1000

    /** How long to wait for the pong before the socket counts as dead, in milliseconds. */
    val pongTimeoutMs: Long = (json.long("pong_timeout") ?: 5L) * 1000

    /** How many API calls may run at the same time. */
    val maxApiCall: Int = json.long("max_api_call")?.toInt() ?: 4

    /** The pause between two retries of a sync request, in milliseconds. */
    val retryInterval: Long = json.long("retry_interval") ?: 1000L

    /** How long the reconnect back-off has still to wait, in milliseconds. */
    var estimatedRemainedExponentialDelay: Long = 0L

    override fun toString(): String =
        "DeviceInfo(pingIntervalMs=$pingIntervalMs, pongTimeoutMs=$pongTimeoutMs, maxApiCall=$maxApiCall, retryInterval=$retryInterval)"
}

private fun JsonObject.long(key: String): Long? = get(key)?.takeIf { it.isJsonPrimitive }?.asLong
