/*
 * Holds an open-channel result or its error, so a dispatcher can later pass both to an
 * OpenChannelCallback in one call.
 */
package app.channel2

import app.chat.listeners.OpenChannelCallback
import app.error.ServiceException

internal class ChannelResultCallback(
    private val channel: OpenChannel?,
    private val error: ServiceException?
) : (OpenChannelCallback) -> Unit {
    override fun invoke(callback: OpenChannelCallback) {
        callback.onOpenChannelResult(channel, error)
    }
}
