/*
 * Adds open channel loading and user enter and leave events, empty by default, while onMessageSent
 * remains abstract.
 */
package app.chat.listeners

import app.channel2.OpenChannel
import app.chat.member.User

abstract class OpenChannelEventAdapter : ChannelEventAdapter() {
    open fun onOpenChannelsLoaded(openChannels: List<OpenChannel?>) {}
    open fun onOpenChannelUserEntered(channel: OpenChannel, user: User) {}
    open fun onOpenChannelUserLeft(channel: OpenChannel, user: User) {}
}
