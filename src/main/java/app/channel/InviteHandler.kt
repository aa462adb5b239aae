/*
 * Applies an invitation event to a GroupChannel and returns that channel's record for the invitee.
 * When the current user is the invitee, the channel is unhidden and marked invited unless the user
 * already joined. The membership step then adds a new member or promotes an existing member in
 * NONE state to INVITED.
 */
package app.channel

import app.chat.member.ChatMember
import app.chat.member.MemberState
import app.channel2.GroupChannel
import app.channel2.HiddenState

internal class InviteHandler(
    private val invitation: ChatMember,
    private val manager: ChannelEventDispatcher,
    private val settings: ChannelPayloadSource,
) : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        val channel = it as GroupChannel
        val invitedUserId = invitation.userId
        // Only the invitee's own copy of the channel changes its hidden, member and invited-at
        // state.
        val user = manager.context.socket
        if (user?.userId == invitedUserId) {
            channel.hiddenState = HiddenState.UNHIDDEN
            if (channel.memberState != MemberState.JOINED) {
                channel.memberState = MemberState.INVITED
            }
            // Only the invited user's own copy takes the invite time as its invited-at time, when
            // one is present.
            settings.invitedAt?.let { channel.invitedAt = it }
        }

        // Both the channel and its members map are locked while checking membership. A null
        // invitee id counts as not present.
        val isAlreadyInvited = synchronized(channel) {
            synchronized(channel.members) {
                invitedUserId?.let { channel.members.containsKey(it) } == true
            }
        }
        // Super channels never add members here; only an existing member whose state is NONE is
        // changed, and other states are left alone.
        if (isAlreadyInvited || channel.isSuper) {
            channel.getMemberById(invitedUserId)?.run {
                if (state == MemberState.NONE) this else null
            }?.also { it.state = MemberState.INVITED }
        } else {
            // A missing invite time is passed as 0.
            channel.addMember(invitation, settings.invitedAt ?: 0L)
        }
        // Falls back to the invitation object when the channel holds no record for the invitee.
        return channel.getMemberById(invitedUserId) ?: invitation
    }
}
