/*
 * Adapter that fails a listener's list request with a "Query in progress." ServiceException, code
 * 800170, and no list.
 */
package app.groupchannel

import app.chat.listeners.OpenChannelListCallback
import app.error.ServiceException

internal object QueryInProgressCallback : (OpenChannelListCallback) -> Unit {
    override fun invoke(listener: OpenChannelListCallback) {
        listener.onOpenChannelList(null, ServiceException("Query in progress.", 800170))
    }
}
