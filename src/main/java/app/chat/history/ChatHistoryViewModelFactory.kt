package app.chat.history

/**
 * Creates [ChatHistoryHostViewModel] instances.
 */
interface ChatHistoryViewModelFactory {
    /**
     * @param arguments Arguments of the chat history screen.
     * @return The view model for these arguments.
     */
    fun create(arguments: ChatTarget): ChatHistoryHostViewModel
}
