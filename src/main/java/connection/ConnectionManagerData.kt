/*
 * connect2 writes the token and host URL; tryConnect and tryReconnect read them.
 */
package connection

internal data class ConnectionManagerData(
    var authToken: String? = null,
    var wsHostUrl: String? = null
)
