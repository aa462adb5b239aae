/*
 * When applied to a group channel whose count preference is neither ALL nor
 * UNREAD_MENTION_COUNT_ONLY, clears that node's unread mention count and upserts the captured
 * channel into the handler's channel cache.
 */
package app.channel

import app.channel2.BaseChannel
import app.channel2.GroupChannel
import app.channel2.PushTriggerOption

internal class AutoUnhideUpdate(
    private val handler: ChannelEventDispatcher,
    private val channel: BaseChannel
) : Function1<GroupChannel, Unit> {

    override fun invoke(node: GroupChannel) {
        val autoUnhide = node.countPreference.let {
            it != PushTriggerOption.ALL && it != PushTriggerOption.UNREAD_MENTION_COUNT_ONLY
        }

        if (autoUnhide) {
            node.unreadMentionCount = 0
            this.handler.channelCache.upsertChannel(channel, true)
        }
    }
}
