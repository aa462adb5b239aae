package app.chat.listeners

import app.channel2.OpenChannel
import app.error.ServiceException

/**
 * Interface for a list of OpenChannel objects.
 *
 */
interface OpenChannelListCallback {
    /**
     * Called when a list of open channels has been loaded.
     *
     * @param list A list of OpenChannel objects.
     * @param e Exception
     */
    fun onOpenChannelList(list: List<OpenChannel?>?, e: ServiceException?)
}
