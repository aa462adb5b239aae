/*
 * Delivers a FeedChannel and an error to onChannelResult; FeedChannelFetcher sets either the
 * channel or the error, never both.
 */
package app.channel2

import app.chat.listeners.ChannelResultCallback
import app.error.ServiceException

internal class FeedChannelResultCallback(private val channel: FeedChannel?, private val error: ServiceException?
) : Function1<ChannelResultCallback, Unit> {


    override fun invoke(callback: ChannelResultCallback) {
      callback.onChannelResult(channel, error)
    }
}
