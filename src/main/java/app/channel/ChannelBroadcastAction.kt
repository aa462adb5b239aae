/*
 * A one-argument function object that casts its channel to GroupChannel and passes it to a
 * handler's onChannelUnfrozen.
 */
package app.channel

import app.channel2.BaseChannel
import app.channel2.GroupChannel
import app.chat.listeners.GroupChannelEventAdapter
import kotlin.jvm.internal.Lambda

class ChannelBroadcastAction(@JvmField val channel: BaseChannel) : Lambda<Unit>(1), Function1<GroupChannelEventAdapter, Unit> {

    override fun invoke(handler: GroupChannelEventAdapter) {
        handler.onChannelUnfrozen(channel as GroupChannel)
    }
}
