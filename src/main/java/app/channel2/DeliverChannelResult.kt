/*
 * Captures a channel and an optional ServiceException, then forwards both unchanged to
 * onOpenChannelResult when applied to an OpenChannelCallback.
 */
package app.channel2

import app.chat.listeners.OpenChannelCallback
import app.error.ServiceException

internal class DeliverChannelResult(
    private val channel: OpenChannel?,
    private val error: ServiceException?
) : (OpenChannelCallback) -> Unit {
    override fun invoke(callback: OpenChannelCallback) {
        callback.onOpenChannelResult(channel, error)
    }
}
