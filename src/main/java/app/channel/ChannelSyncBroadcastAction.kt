/*
 * A one-argument function object that casts its channel to GroupChannel and hands it to a
 * handler's onChannelsLoaded as a one-element list.
 */
package app.channel

import app.channel2.BaseChannel
import app.chat.listeners.GroupChannelEventAdapter
import app.channel2.GroupChannel
import kotlin.jvm.internal.Lambda

class ChannelSyncBroadcastAction(@JvmField val channel: BaseChannel) : Lambda<Unit>(1), Function1<GroupChannelEventAdapter, Unit> {

    override fun invoke(handler: GroupChannelEventAdapter) {
        handler.onChannelsLoaded(listOf(channel as GroupChannel))
    }
}
