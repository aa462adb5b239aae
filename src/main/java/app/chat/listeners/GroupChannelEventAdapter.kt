/*
 * Extends the channel event adapter with group channel events such as creation, membership,
 * invitations, polls and freezing, each an empty open default. onMessageSent stays abstract, so
 * concrete subclasses still implement it.
 */
package app.chat.listeners

import app.channel2.GroupChannel
import app.chat.member.ChatMember
import app.poll.PollUpdateEvent
import app.poll.PollVoteEvent

abstract class GroupChannelEventAdapter : ChannelEventAdapter() {

    open fun onChannelCreated(channel: GroupChannel) {}
    /**
     * The loaded list may contain null elements, unlike the single-channel events.
     */
    open fun onChannelsLoaded(groupChannels: List<GroupChannel?>) {}
    open fun onGroupChannelLeft(channel: GroupChannel) {}
    open fun onChannelJoined(channel: GroupChannel) {}
    open fun onPollUpdated(channel: GroupChannel, pollUpdateEvent: PollUpdateEvent) {}
    open fun onPollVoted(channel: GroupChannel, pollVoteEvent: PollVoteEvent) {}
    open fun onChannelFrozen(channel: GroupChannel) {}
    open fun onChannelUnfrozen(channel: GroupChannel) {}
    open fun onUserInvited(channel: GroupChannel, invitee: ChatMember) {}
    open fun onGroupUserJoined(channel: GroupChannel, user: ChatMember) {}
    open fun onGroupUserLeft(channel: GroupChannel, user: ChatMember) {}
    /**
     * The invitee list is untyped, so implementations must cast its elements themselves.
     */
    open fun onUsersInvited(channel: GroupChannel, invitees: List<*>) {}
    open fun onTrackedMessageUpdated(channel: GroupChannel) {}
}
