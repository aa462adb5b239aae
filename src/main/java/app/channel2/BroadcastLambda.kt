/*
 * Function object of arity one that tells a given ChannelEventListener that the captured
 * GroupChannel has changed.
 */
package app.channel2

import app.channel.ChannelEventListener
import kotlin.jvm.internal.Lambda

class BroadcastLambda(
    private val store: GroupChannel
) : Lambda<Unit>(1), (ChannelEventListener) -> Unit {
    override fun invoke(listener: ChannelEventListener) {
        listener.onGroupChannelChanged(store)
    }
}
