/*
 * Implementations supply only resolve; the factory's create method passes the chat event arguments
 * to it unchanged.
 */
package app.chat.attendees;

import app.chat3.ChatEventArgs;

public interface ConfigResolver extends ChatListViewModelFactory {
    @Override
    default ChatListViewModel create(final ChatEventArgs chatEventArgs) {
        return resolve(chatEventArgs);
    }
    
    ChatListViewModel resolve(final ChatEventArgs p0);
}
