/*
 * Callback pair that receives a channel each time one is added or removed.
 */
package app.chat.job

import app.channel2.BaseChannel

interface ChannelListener {
    fun onChannelAdded(channel: BaseChannel)
    fun onChannelRemoved(channel: BaseChannel)
}
