package app.chat.target

import app.chat.channels.ChatService
import app.repository.ChannelPayloadSource

/** Hands a conversation screen the chat service it loads and updates the conversation through. */
class ChatTargetSource(chatService: ChatService) : ChannelPayloadSource(chatService) {
    val value: ChatService get() = chatService
}
