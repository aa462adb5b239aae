package app.chat.listeners

import app.channel2.GroupChannel
import app.error.ServiceException

/**
 * Interface to handle a retrieved GroupChannel.
 *
 */
interface GroupChannelCallback {

    /**
     * Called when a GroupChannel result is available.
     *
     * @param channel GroupChannel object that results from the query
     * @param e Exception
     */
    fun onGroupChannelResult(channel: GroupChannel?, e: ServiceException?)
}
