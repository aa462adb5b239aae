/*
 * Fetches a channel by URL, serving a clean cached OpenChannel when one exists and otherwise
 * sending a type-specific get request through the request queue. On success the payload becomes a
 * channel through the cache's createChannel. On failure a dirty cached OpenChannel is returned if
 * one exists, and otherwise the response error is raised. Every outcome, including a rejected URL,
 * reaches the callback once through ResultDispatcher as a ChannelResultCallback that carries
 * either the channel or the error.
 */
package app.channel2

import request.groupchannel.GetFeedChannelRequest
import app.channel.request2.GetGroupChannelRequest
import app.openchannel.request.GetOpenChannelRequest
import app.channel.ChannelEventDispatcher
import app.chat.listeners.OpenChannelCallback
import app.error.InvalidArgumentException
import app.error.ServiceException
import app.log.Logger
import network3.ApiResponse
import app.dispatch.ResultDispatcher
import com.google.gson.JsonObject

internal class GetChannelOperation(
    private val context: ChannelEventDispatcher,
    private val channelType: ChannelType,
    private val channelUrl: String,
    private val callback: OpenChannelCallback?
) : () -> Unit {
    override fun invoke() {
        val channel: OpenChannel

        try {
            // An empty URL is rejected before the cache or network is touched; the exception is
            // caught below and reported to the callback.
            if (channelUrl.isEmpty()) {
                throw InvalidArgumentException("channelUrl shouldn't be empty.").apply {
                    Logger.logWarn(message)
                }
            }

            val cachedChannel = context.channelCache.getChannelByUrl(channelUrl)
            // Only a non-dirty OpenChannel is served from cache; a dirty one stays in
            // cachedChannel as a fallback if the remote request fails.
            if (cachedChannel is OpenChannel
                && !cachedChannel.isDirty
            ) {
                Logger.logDebug("${cachedChannel.url}fetching channel from cache: ")

                channel = cachedChannel
            } else {
                val command = when (channelType) {
                    ChannelType.OPEN -> GetOpenChannelRequest(this.channelUrl, false)
                    ChannelType.GROUP -> GetGroupChannelRequest(this.channelUrl, false)
                    ChannelType.FEED -> GetFeedChannelRequest(this.channelUrl, false)
                }

                Logger.logDebug("${this.channelUrl}fetching channel from api: ")

                // get() blocks until the queued request completes, so invoke does not return
                // before the response is in hand.
                val response = context.requestQueue.send(command, null).get()
                when (response) {
                    is ApiResponse.CommandSuccess<*> -> {
                        Logger.logDebug("return from remote")

                        val payload = (response as ApiResponse.CommandSuccess<*>).data as JsonObject

                        @Suppress("UNCHECKED_CAST")
                        channel = context.channelCache.createChannel(channelType, payload, false, true) as OpenChannel
                    }
                    is ApiResponse.CommandFailure<*> -> {
                        // Example: a dirty cached OpenChannel plus a failed request yields the
                        // stale channel instead of an error; with no cached OpenChannel the
                        // response error is thrown to the catch below.
                        if (cachedChannel is OpenChannel) {
                            Logger.logDebug("${cachedChannel.url}remote failed. return dirty cache ")

                            channel = cachedChannel
                        } else {
                            throw response.error
                        }
                    }
                }
            }
        } catch (e: ServiceException) {
            // The early return stops the success dispatch below from also firing, so the callback
            // receives exactly one result.
            ResultDispatcher.dispatch(callback, ChannelResultCallback(null, e))

            return
        }

        ResultDispatcher.dispatch(callback, ChannelResultCallback(channel, null))
    }
}
