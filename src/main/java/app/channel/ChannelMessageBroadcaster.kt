/*
 * Binds a channel and a thread info command into a function that, given a listener, calls
 * onThreadInfoUpdated with the channel and the command's threadInfoUpdate.
 */
package app.channel

import app.chat.listeners.ChannelEventAdapter
import app.channel2.BaseChannel
import app.channels.ThreadInfoCommand

internal class ChannelMessageBroadcaster(
    private val message: BaseChannel,
    private val provider: ThreadInfoCommand
): (ChannelEventAdapter) -> Unit {
    override fun invoke(broadcast: ChannelEventAdapter) {
        broadcast.onThreadInfoUpdated(message, provider.threadInfoUpdate)
    }
}
