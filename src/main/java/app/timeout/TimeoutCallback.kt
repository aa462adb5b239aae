package app.timeout

import app.chat.member.MuteState
import app.collection.BaseMessageCollection
import app.util.TimeoutScheduler

/** When a collection's mute timer fires, the collection checks that the user is no longer muted. */
internal class TimeoutCallback(private val kind: Int, private val collection: BaseMessageCollection<*>) : TimeoutScheduler.Handler {
    override fun onTimeout() {
        collection.checkMuted(MuteState.UNMUTED)
    }
}
