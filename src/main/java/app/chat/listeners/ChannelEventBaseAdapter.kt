/*
 * Narrows the channel event adapter to message and channel lifecycle events by sealing the other
 * events as final no-ops. Subclasses can still override onChannelChanged, onChannelDeleted,
 * onMessageReceived, onMessageDeleted and onMessageUpdated. They must still implement
 * onMessageSent, and they gain onChannelSynced for FeedChannel.
 */
package app.chat.listeners

import app.channel2.BaseChannel
import app.channel2.FeedChannel
import app.chat.member.RestrictedUser
import app.chat.member.User
import message.ReactionEvent
import message.ThreadInfoUpdateEvent

abstract class ChannelEventBaseAdapter : ChannelEventAdapter() {
    /**
     * Because these are final, a subclass that overrides any of them fails to compile, so these
     * events are always dropped.
     */
    final override fun onUserEntered(channel: BaseChannel, user: User) {}
    final override fun onUserLeft(channel: BaseChannel, user: User) {}
    final override fun onChannelHidden(channel: BaseChannel) {}
    final override fun onChannelUnhidden(channel: BaseChannel) {}
    final override fun onMetaCountersUpdated(channel: BaseChannel, metaCounterMap: Map<String?, Int?>) {}
    final override fun onMetaCountersDeleted(channel: BaseChannel, keys: List<String?>) {}
    final override fun onMetaCountersCreated(channel: BaseChannel, metaCounterMap: Map<String?, Int?>) {}
    final override fun onMetaDataCreated(channel: BaseChannel, metaDataMap: Map<String?, String?>) {}
    final override fun onMetaDataDeleted(channel: BaseChannel, keys: List<String?>) {}
    final override fun onMetaDataUpdated(channel: BaseChannel, metaDataMap: Map<String?, String?>) {}
    final override fun onChannelRead(channel: BaseChannel) {}
    final override fun onReactionUpdated(channel: BaseChannel, reactionEvent: ReactionEvent) {}
    final override fun onThreadInfoUpdated(channel: BaseChannel, threadInfoUpdateEvent: ThreadInfoUpdateEvent) {}
    final override fun onUserMuted(channel: BaseChannel, restrictedUser: RestrictedUser) {}
    final override fun onUserUnmuted(channel: BaseChannel, restrictedUser: RestrictedUser) {}
    /**
     * The one new hook is open and empty by default, and takes the narrower FeedChannel type.
     */
    open fun onChannelSynced(channel: FeedChannel) {}
}
