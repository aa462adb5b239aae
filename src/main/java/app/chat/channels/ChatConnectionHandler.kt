/*
 * Contract for initialising chat and opening or releasing named connections.
 */
package app.chat.channels

interface ChatConnectionHandler {
    suspend fun init(): Boolean
    suspend fun connect(participantName: String): Boolean
    fun disconnect(participantName: String)
}
