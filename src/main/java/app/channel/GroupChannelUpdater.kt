/*
 * Applies a member-left event to a group channel and to the channel cache. A super channel is
 * refreshed from the holder's channel json when one is present, while any other channel removes
 * the member directly. When the current user is the one who left, the channel is reset and deleted
 * from the cache. Otherwise the event's channel is upserted, and the result of the cache call is
 * returned.
 */
package app.channel

import app.chat.member.ChatMember
import app.channel2.BaseChannel
import app.channel2.GroupChannel
import app.chat.member.MemberState

internal class GroupChannelUpdater(
    private val holder: ChannelPayloadSource,
    private val member: ChatMember,
    private val client: ChannelEventDispatcher,
    private val message: BaseChannel
): (GroupChannel) -> Any? {
    override fun invoke(groupChannel: GroupChannel): Any? {
        if (groupChannel.isSuper) {
            holder.channelJson()?.let { groupChannel.updateFromJson(it) }
        } else {
            groupChannel.removeMember(member)
        }
        // the member who left is the current user
        return if (client.context.currentUser?.userId == member.userId) {
            groupChannel.memberState = MemberState.NONE
            groupChannel.invitedAt = 0L
            client.channelCache.deleteChannelByUrl(message.url, groupChannel.isPublic)
        } else {
            client.channelCache.upsertChannel(message, true)
        }
    }
}
