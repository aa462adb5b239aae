package app.chat.attendees

import app.chat3.ChatEventArgs

/** Builds the chat list's view model for the screen's arguments (the object graph implements it). */
interface ChatListViewModelFactory {
    fun create(args: ChatEventArgs): ChatListViewModel
}
