/*
 * Holds a fetched member list and, when invoked with a MemberListCallback, passes that list with a
 * null error, signalling success.
 */
package app.query

import kotlin.jvm.internal.Lambda
import app.chat.listeners.MemberListCallback
import app.chat.member.ChatMember

internal class ChannelListSuccess(
    @JvmField
    val channels: List<ChatMember>
) : Lambda<Unit>(1),
    (MemberListCallback) -> Unit {
    override fun invoke(p1: MemberListCallback) {
        p1.onMemberList(
            members = channels,
            e = null
        )
    }
}
