/*
 * Gives channel event listeners a base class where every event has an empty default body except
 * onMessageSent, which stays abstract. A subclass overrides only the events it needs, and any
 * event it leaves alone is ignored.
 */
package app.chat.listeners

import app.channel2.BaseChannel
import app.channel2.ChannelType
import app.chat.member.RestrictedUser
import app.chat.member.User
import message.BaseMessage
import message.ReactionEvent
import message.ThreadInfoUpdateEvent

abstract class ChannelEventAdapter {

    open fun onUserEntered(channel: BaseChannel, user: User) {}
    open fun onUserLeft(channel: BaseChannel, user: User) {}
    open fun onChannelChanged(channel: BaseChannel) {}
    /**
     * Deletion reports only the channel type and URL, not a channel object.
     */
    open fun onChannelDeleted(channelType: ChannelType, channelUrl: String) {}
    open fun onChannelHidden(channel: BaseChannel) {}
    open fun onChannelUnhidden(channel: BaseChannel) {}
    open fun onMessageReceived(channel: BaseChannel, message: BaseMessage) {}
    open fun onMessageDeleted(channel: BaseChannel, messageId: Long) {}
    /**
     * As the only abstract member, it must be implemented by every concrete subclass, including
     * subclasses of the group, open and base adapters.
     */
    abstract fun onMessageSent(channel: BaseChannel, message: BaseMessage)
    open fun onMessageUpdated(channel: BaseChannel, message: BaseMessage) {}
    /**
     * Keys and values in these maps and key lists may be null, so overrides must check them.
     */
    open fun onMetaCountersUpdated(channel: BaseChannel, metaCounterMap: Map<String?, Int?>) {}
    open fun onMetaCountersDeleted(channel: BaseChannel, keys: List<String?>) {}
    open fun onMetaCountersCreated(channel: BaseChannel, metaCounterMap: Map<String?, Int?>) {}
    open fun onMetaDataCreated(channel: BaseChannel, metaDataMap: Map<String?, String?>) {}
    open fun onMetaDataDeleted(channel: BaseChannel, keys: List<String?>) {}
    open fun onMetaDataUpdated(channel: BaseChannel, metaDataMap: Map<String?, String?>) {}
    open fun onChannelRead(channel: BaseChannel) {}
    open fun onReactionUpdated(channel: BaseChannel, reactionEvent: ReactionEvent) {}
    open fun onThreadInfoUpdated(channel: BaseChannel, threadInfoUpdateEvent: ThreadInfoUpdateEvent) {}
    open fun onUserMuted(channel: BaseChannel, restrictedUser: RestrictedUser) {}
    open fun onUserUnmuted(channel: BaseChannel, restrictedUser: RestrictedUser) {}
}
