package app.chat.listeners

import app.channel2.FeedChannel
import app.error.ServiceException

/**
 * Interface to handle a retrieved FeedChannel.
 *
 */
interface ChannelResultCallback {

    /**
     * Called when a channel result is available.
     *
     * @param channel Channel object that results from the query
     * @param e Exception
     */
    fun onChannelResult(channel: FeedChannel?, e: ServiceException?)
}
