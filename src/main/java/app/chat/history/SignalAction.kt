package app.chat.history

/**
 * Signals handled by the chat history data stream.
 */
sealed interface SignalAction {
    /**
     * Requests a (re)load of the conversation.
     */
    data object Start : SignalAction

    /**
     * The invitation was accepted.
     */
    data object OnAcceptClick : SignalAction

    /**
     * The invitation was declined.
     */
    data object OnDeclineClick : SignalAction
}
