package app.chat.channels

/** A step the chat service runs once the chat SDK is initialized and before the user connects. */
fun interface ChatInitializer {
    suspend fun initialize()
}
