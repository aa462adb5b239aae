/*
 * Loads a feed channel by url on the calling thread and reports it to a ChannelResultCallback. The
 * cache is checked first, and the server is asked only when the cached entry is missing, is not a
 * FeedChannel, or is dirty. A server reply is stored through the channel cache. The success path
 * and the ServiceException path each end in one FeedChannelResultCallback passed to
 * ResultDispatcher.
 */
package app.channel2

import app.chat.listeners.ChannelResultCallback
import app.channel.ChannelEventDispatcher
import app.error.InvalidArgumentException
import app.error.ServiceException
import com.google.gson.JsonObject
import app.log.Logger
import app.openchannel.request.GetOpenChannelRequest
import app.channel.request2.GetGroupChannelRequest
import network3.ApiResponse
import app.dispatch.ResultDispatcher
import request.groupchannel.GetFeedChannelRequest

internal class FeedChannelFetcher(
    private val client: ChannelEventDispatcher,
    private val channelType: ChannelType,
    private val channelUrl: String,
    private val callback: ChannelResultCallback
) : Function0<Unit> {

    override fun invoke() {
        var channel: BaseChannel?
        var subtask: FeedChannelResultCallback
        val handler = callback
        try {
            val dispatcher = client
            val type = channelType
            val url = channelUrl
            var result: ApiResponse<JsonObject>

            // An empty url is rejected before the cache or the server is touched.
            if (url.length == 0) {
                val ex = InvalidArgumentException("channelUrl shouldn't be empty.")
                Logger.logWarn(ex.message)
                throw ex
            }
            channel = dispatcher.channelCache.getChannelByUrl(url)

            // A null entry, a cached channel of another class, or a dirty FeedChannel all go to
            // the server, while a clean cached FeedChannel skips the request.
            if (!(channel is FeedChannel) || channel.isDirty) {
                val params = when (type) {
                    ChannelType.OPEN -> GetOpenChannelRequest(url, false)
                    ChannelType.GROUP -> GetGroupChannelRequest(url, false)
                    ChannelType.FEED -> GetFeedChannelRequest(url, false)
                }

                Logger.logDebug("fetching channel from api: " + url)
                // get() blocks this thread until the request queue delivers the response.
                result = dispatcher.requestQueue.send(params, null).get()


                when (result) {
                    is ApiResponse.CommandSuccess<JsonObject> -> {
                        Logger.logDebug("return from remote")
                        val response = result.data
                        channel = dispatcher.channelCache.createChannel(type, response, false, true) as FeedChannel
                    }
                    is ApiResponse.CommandFailure<JsonObject> -> {
                        // On failure a stale cached FeedChannel is still returned without an
                        // error, and the failure's error is thrown to the catch below only when
                        // there is none.
                        if (channel !is FeedChannel) {
                            throw result.error
                        } else {
                            Logger.logDebug("remote failed. return dirty cache " + channel.url)
                        }
                    }
                }
            } else {
                Logger.logDebug("fetching channel from cache: " + channel.url)
            }
            subtask = FeedChannelResultCallback(channel as FeedChannel?, null)
        } catch (exc: ServiceException) {
            // An error result never carries a channel, even if one was cached.
            channel = null
            subtask = FeedChannelResultCallback(channel as FeedChannel?, exc)
        }
        // Dispatch happens once, after the try, for either outcome.
        ResultDispatcher.dispatch(handler, subtask)
    }
}
