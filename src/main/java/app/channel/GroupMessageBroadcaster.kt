/*
 * Binds a channel and a reaction command into a function that passes the channel and the command's
 * state to a listener's onReactionUpdated.
 */
package app.channel

import app.chat.listeners.ChannelEventAdapter
import app.channel2.BaseChannel
import app.channels.ReactionCommand

internal class GroupMessageBroadcaster(
    private val message: BaseChannel,
    private val provider: ReactionCommand
): (ChannelEventAdapter) -> Unit {
    override fun invoke(broadcast: ChannelEventAdapter) {
        broadcast.onReactionUpdated(message, provider.state)
    }
}
