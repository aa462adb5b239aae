/*
 * Adapter that answers a listener with an empty, non-null channel list and no error.
 */
package app.groupchannel

import app.chat.listeners.OpenChannelListCallback

internal object ResultCallback : (OpenChannelListCallback) -> Unit {
    override fun invoke(listener: OpenChannelListCallback) {
        listener.onOpenChannelList(listOf(), null)
    }
}
