/*
 * Fetches the owning collection's channel and passes it through dispatchByType with a
 * CheckChangesAction. A cached copy is used directly unless it is dirty. Otherwise the channel is
 * requested from the server, and the reply builds a fresh channel in the cache. If the request
 * fails, a dirty cached copy is used when one exists. A ServiceException raised anywhere in the
 * fetch is logged and leaves the channel null, so nothing is dispatched.
 */
package app.collection

import app.channel2.BaseChannel
import app.channel2.ChannelType
import app.channel2.NodeDispatch.dispatchByType
import app.error.InvalidArgumentException
import app.error.ServiceException
import request.groupchannel.GetFeedChannelRequest
import app.channel.request2.GetGroupChannelRequest
import app.log.Logger
import app.openchannel.request.GetOpenChannelRequest
import com.google.gson.JsonObject
import app.channel.ChannelEventDispatcher
import app.request.ChannelRequest
import network3.ApiResponse
import java.util.concurrent.Callable

internal class ChannelFetchTask(val owner: BaseMessageCollection<*>) : Callable<Unit> {
    override fun call() {
        val channel: BaseChannel? = try {
            val channelManager: ChannelEventDispatcher = owner.channelManager2
            val channelType: ChannelType = owner.channel.channelType
            val channelUrl: String = owner.channel.url
            // An empty url stops the fetch before any cache lookup or request.
            if (channelUrl.isEmpty()) {
                val e = InvalidArgumentException("channelUrl shouldn't be empty.")
                Logger.logWarn(e.message)
                throw e
            }
            val cachedChannel: BaseChannel? = channelManager.channelCache.getChannelByUrl(channelUrl)
            if (cachedChannel != null && !cachedChannel.isDirty) {
                Logger.logVerbose("fetching channel from cache: " + cachedChannel.url)
                cachedChannel
            } else {
                // The request type follows the collection's channel type, and the when covers
                // every ChannelType case it lists.
                val request: ChannelRequest = when (channelType) {
                    ChannelType.OPEN -> GetOpenChannelRequest(channelUrl, true)
                    ChannelType.GROUP -> GetGroupChannelRequest(channelUrl, true)
                    ChannelType.FEED -> GetFeedChannelRequest(channelUrl, true)
                }
                Logger.logVerbose("fetching channel from api: ".plus(channelUrl))
                // get() blocks this worker thread until the queued request completes.
                when (val response = channelManager.requestQueue.send(request, null).get() as ApiResponse<JsonObject>) {
                    is ApiResponse.CommandSuccess -> {
                        Logger.logVerbose("return from remote")
                        channelManager.channelCache.createChannel(channelType, response.data, false, true)!!
                    }
                    is ApiResponse.CommandFailure -> {
                        // A failure with no cached copy rethrows the error into the catch below.
                        // Otherwise the dirty cached copy stands in for the fresh one.
                        if (cachedChannel == null) throw response.error else {
                            Logger.logVerbose("remote failed. return dirty cache ".plus(cachedChannel.url))
                            cachedChannel
                        }
                    }
                }
            }
        } catch (e: ServiceException) {
            Logger.logVerbose("get channel failed: ".plus(e))
            null
        }
        // Only a channel that was actually obtained reaches CheckChangesAction.
        channel?.let {
            dispatchByType(it, CheckChangesAction(owner as BaseMessageCollection<BaseChannel>))
        }
    }
}
