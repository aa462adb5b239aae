/*
 * Wraps one group channel as a one-argument function that tells whichever adapter it is given that
 * the channel was unfrozen.
 */
package app.channel

import app.channel2.GroupChannel
import app.chat.listeners.GroupChannelEventAdapter

internal class GroupChannelBroadcast2(private val groupChannel: GroupChannel): Function1<GroupChannelEventAdapter, Unit> {
    override fun invoke(handler: GroupChannelEventAdapter) {
       handler.onChannelUnfrozen(groupChannel)
    }
}
