package app.repository

import app.chat.channels.ChatService

/** Hands the chat list the chat service it loads the conversations through. */
open class ChannelPayloadSource(val chatService: ChatService)
