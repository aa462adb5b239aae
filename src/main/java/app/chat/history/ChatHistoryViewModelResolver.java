/*
 * Routes the factory's create call to resolve, passing the chat target through and returning
 * whatever resolve builds.
 */
package app.chat.history;

public interface ChatHistoryViewModelResolver extends ChatHistoryViewModelFactory {
    @Override
    default ChatHistoryHostViewModel create(ChatTarget chatTarget) {
        return resolve(chatTarget);
    }

    ChatHistoryHostViewModel resolve(ChatTarget chatTarget);
}
