/*
 * Turns the response to a send command into either a ChannelItem or a ServiceException and passes
 * it to callback, together with whether the fallback API answered. On success it builds the
 * message, updates the current user and, for group and feed channels, the sender's member entry,
 * the last message and the cached channel and messages. It then marks the message SUCCEEDED. Every
 * path that completes calls callback once. An exception other than ServiceException from the
 * success branch leaves onResponse without a callback.
 */
package app.message.send

import app.channel.ChannelEventDispatcher
import app.channel2.BaseChannel
import app.channel2.FeedChannel
import app.channel2.NodeDispatch
import app.channel2.GroupChannel
import app.channels.ReceiveSBCommand
import app.channels.SendCommand
import app.error.MalformedDataException
import app.error.ServiceException
import app.log.Logger
import message.BaseMessage
import message.ChannelItem
import message.MessageFactory
import message.SendingStatus
import network3.ApiResponse
import app.util.Either
import network3.ResponseHandler

internal class SendMessageCallback<T>(
    private val command: SendCommand,
    private val channelManager: ChannelEventDispatcher,
    private val channel: BaseChannel,
    private val callback: (Either<ChannelItem, ServiceException>, Boolean) -> Unit
) : ResponseHandler<ReceiveSBCommand> {

    override fun onResponse(result: ApiResponse<ReceiveSBCommand>) {
        when (result) {
            is ApiResponse.CommandSuccess -> {
                val received = result.data

                // A success whose data is not a ReceiveSBCommand becomes a MalformedDataException
                // failure.
                if (received !is ReceiveSBCommand) {
                    val e = MalformedDataException(
                        "Failed to parse response in sendMessage(). sendCommand=${command.describe()}, received=$received"
                    )
                    Logger.logWarn(e.message)
                    // fallbackResult is always a CommandFailure here, so only the second branch
                    // runs and the callback gets Either.Right with false as its flag.
                    val fallbackResult: ApiResponse<ChannelItem> = ApiResponse.CommandFailure(e, false)

                    Logger.logInfo("send command result: $fallbackResult, fromFallbackApi: ${false}")

                    when (fallbackResult) {
                        is ApiResponse.CommandSuccess -> {
                            fallbackResult.data
                                .also { it.sendingStatus = SendingStatus.SUCCEEDED }
                                .let { Either.Left(it) }
                                .also { callback(it, false) }
                        }
                        is ApiResponse.CommandFailure -> {
                            fallbackResult.error
                                .let { Either.Right(it) }
                                .also { callback(it, false) }
                        }
                    }
                    return
                }
                try {
                    Logger.logInfo("handleNewMessageSent(command: $received, channel: ${channel.summarizedToString()})")
                    val message = MessageFactory.create(channelManager.context, channelManager, received)
                    // The MalformedDataException thrown here reaches the callback only if it is a
                    // ServiceException caught below; otherwise it leaves onResponse.
                    if (message !is ChannelItem) {
                        val e = MalformedDataException(
                            "Failed to create BaseMessage in handleNewMessageResponse() with command [${received.json}]"
                        )
                        Logger.logWarn(e.message)
                        throw e
                    }
                    val pt = channelManager.context.currentUser

                    // When the message came from the current user, the sender's member data is
                    // applied to that user, and both must be non-null.
                    if (BaseMessage.isSameSender(message, pt)) {
                        val ch = message.sender
                        if (ch != null && pt != null) {
                            pt.applyMember(ch)
                        }
                    }
                    if (channel is GroupChannel || channel is FeedChannel) {
                        // The lambda first updates the sender's member entry and then the last
                        // message. The channel cache is refreshed only when the last message
                        // changed, while the message itself is upserted every time. The lambda's
                        // Boolean result decides whether listeners get onChannelChanged, so they
                        // are told only after the cache holds the new state.
                        NodeDispatch.dispatchByType(channel) { groupChannel ->
                            val linkedItem = message.sender
                            // The lookup runs even when the sender is null, with a null id; the
                            // update needs both the sender and the member.
                            val holder = groupChannel.getMemberById(linkedItem?.userId)
                            if (linkedItem != null && holder != null) {
                                holder.applyBlockedByUpdate(linkedItem)
                            }
                            val updated = groupChannel.updateLastMessage(message)
                            if (updated) {
                                channelManager.channelCache.refreshChannel(channel, true)
                            }
                            channelManager.channelCache.upsertMessages2(channel, listOf(message))
                            updated
                        }?.let {
                            if (it) {
                                channelManager.broadcast({
                                    onChannelChanged(channel)
                                }, true)
                            }
                        }
                    }
                    (message to received.fromFallbackApi)
                        .let {
                            ApiResponse.CommandSuccess(it.first)
                        }
                        .also {
                            val value = it.data

                            Logger.logInfo("send command result: $it, fromFallbackApi: ${received.fromFallbackApi}")

                            // The status is set before callback runs, so the receiver sees
                            // SUCCEEDED.
                            value.sendingStatus = SendingStatus.SUCCEEDED
                        }
                        .let {
                            Either.Left(it.data)
                        }
                        .also {
                            callback(it, received.fromFallbackApi)
                        }
                } catch (e: ServiceException) {
                    // failure is always a CommandFailure, so the callback gets Either.Right(e)
                    // with the received command's fromFallbackApi flag.
                    val failure: ApiResponse<ChannelItem> = ApiResponse.CommandFailure(e, false)
                    failure
                        .also {

                            Logger.logInfo(
                                "send command result: $it," +
                                    " fromFallbackApi: ${received.fromFallbackApi}"
                            )

                            when (it) {
                                is ApiResponse.CommandSuccess -> {
                                    it.data
                                        .also { value -> value.sendingStatus = SendingStatus.SUCCEEDED }
                                        .let { value -> Either.Left(value) }
                                        .also { either -> callback(either, received.fromFallbackApi) }
                                }
                                is ApiResponse.CommandFailure -> {
                                    callback(Either.Right(it.error), received.fromFallbackApi)
                                }
                            }
                        }
                }
            }
            is ApiResponse.CommandFailure -> {
                // A failed response is passed on as Either.Right, with the fromFallbackApi flag
                // carried by the failure itself.
                result
                    .also { Logger.logInfo("send command result: $it, fromFallbackApi: ${it.fromFallbackApi}") }
                    .also { callback(Either.Right(it.error), it.fromFallbackApi) }
            }
        }
    }
}
