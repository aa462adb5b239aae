package app.chat.listeners

import app.channel2.OpenChannel
import app.error.ServiceException

/**
 * The callback interface for OpenChannel instance.
 *
 *
 */
interface OpenChannelCallback {
    /**
     * This is called when an open channel has been fetched.
     *
     * @param openChannel An instance of OpenChannel.
     * @param e Exception
     */
    fun onOpenChannelResult(openChannel: OpenChannel?, e: ServiceException?)
}
