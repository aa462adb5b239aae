/*
 * Invoked with a fetched group channel, it either resynchronises the owning message collection or
 * reports the channel as gone, depending on the current user's member state.
 */
package app.collection

import app.channel2.BaseChannel
import app.channel2.GroupChannel
import app.log.Logger
import app.chat.member.MemberState
import app.dispatch.ResultDispatcher

/*
    Refreshes the collection when the current user is still joined to the channel,
    otherwise notifies that the channel was removed.
 */
internal class CheckChangesAction(private val collection: BaseMessageCollection<BaseChannel>) : (GroupChannel) -> Unit {
    override fun invoke(groupChannel: GroupChannel) {
        Logger.logVerbose(">> " + collection.className + "::checkChanges(), memberState: "+groupChannel.memberState)
        // The order of steps is fixed. First the channel is refreshed, then changelogs are
        // requested, then the gap is checked and filled. Next-side work runs only while hasNext
        // holds, and previous-side confirmation only while unsafe holds.
        if (groupChannel.memberState == MemberState.JOINED) {
            collection.refreshChannel2(CollectionEventSource.CHANNEL_CHANGELOG)
            collection.requestChangeLogs2()
            collection.internalCheckHugeGapAndFillGap()
            if (collection.hasNext) {
                collection.updateChannelLatestMessage2(null)
                collection.confirmHasNext2()
            }
            if (collection.unsafe) {
                collection.confirmHasPrevious2()
            }
        } else {
            // ChannelChangelogNotifier reports the channel's url as removed, tagged with the
            // CHANNEL_CHANGELOG source.
            ResultDispatcher.dispatch(collection, ChannelChangelogNotifier(collection, groupChannel))
        }
    }
}
