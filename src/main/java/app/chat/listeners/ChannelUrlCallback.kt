package app.chat.listeners

import app.error.ServiceException
import model.ResponseData

/**
 * Both the channel info and the URL may be null, so check the exception first.
 */
interface ChannelUrlCallback {
    /**
     * Called when the channel URL has been loaded.
     *
     * @param channelInfo An instance of ResponseData.
     * @param channelUrl The channel URL.
     * @param e An exception.
     */
    fun onChannelUrlResult(channelInfo: ResponseData?, channelUrl: String?, e: ServiceException?)
}
