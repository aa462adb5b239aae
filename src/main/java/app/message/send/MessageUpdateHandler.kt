/*
 * Handles the server's reply to a message update request. A successful reply must carry a
 * ReceivedMessageUpdateCommand. That command is built into a UserMessage, and the sender's details
 * are copied onto the matching user objects. For group and feed channels, the handler also
 * refreshes the cache and the channel's last and tracked messages, then notifies listeners. Each
 * path ends by calling onUserMessage with either the message or an error.
 */
package app.message.send

import app.channel.ChannelEventDispatcher
import app.channel2.BaseChannel
import app.channel2.FeedChannel
import app.channel2.GroupChannel
import app.channel2.NodeDispatch
import app.channels.ReceivedMessageUpdateCommand
import app.channels.UpdateMessageRequest
import app.chat.listeners.UserMessageCallback
import app.error.MalformedDataException
import app.error.ServiceException
import app.log.Logger
import message.BaseMessage
import message.MessageFactory
import message.UserMessage
import network3.ResponseHandler
import network3.ApiResponse

/**
 * sender is the channel the message belongs to. Its type decides whether cache and listener
 * updates happen, and its url appears in logs.
 */
internal class MessageUpdateHandler<T : BaseChannel>(
    private val channel: UpdateMessageRequest,

    private val command: ChannelEventDispatcher,

    private val sender: T,

    private val handler: UserMessageCallback?
) : ResponseHandler<Any?> {
    override fun onResponse(result: ApiResponse<Any?>) {
        when (result) {
            is ApiResponse.CommandSuccess -> {
                val receivedCommand = result.data
                // A payload of the wrong type is reported to the handler as a
                // MalformedDataException. No cache or listener changes happen.
                if (receivedCommand !is ReceivedMessageUpdateCommand) {
                    val message = "Failed to parse response in updateMessage(). updateCommand=${channel.requestId}, received=${receivedCommand}"
                    Logger.logError(message)

                    val exception =
                        MalformedDataException(message)
                    // The failure is wrapped and then unwrapped, so only the CommandFailure branch
                    // runs: the handler gets null and the exception.
                    val failure: ApiResponse<UserMessage> =
                        ApiResponse.CommandFailure(exception, false)
                    when (failure) {
                        is ApiResponse.CommandSuccess -> handler?.onUserMessage(failure.value, null)
                        is ApiResponse.CommandFailure -> handler?.onUserMessage(null, failure.error)
                    }
                    return
                }
                try {
                    Logger.logVerbose("handleUpdateMessageResponse(command: $receivedCommand, channel: ${sender.url})")
                    val response = MessageFactory.create(command.context, command, receivedCommand)
                    // Only a UserMessage is accepted. Any other result throws, and the catch below
                    // reports it to the handler.
                    if (response !is UserMessage) {
                        val message = "Failed to create BaseMessage in handleUpdateMessageResponse() with command [${receivedCommand.json}]"
                        Logger.logError(message)
                        throw MalformedDataException(message)
                    }

                    val user = command.context.currentUser
                    val senderNullable = response.sender
                    // True only when the message's sender id equals the current user's id.
                    val blocked = user != null && senderNullable?.userId == user.userId
                    // For the current user's own message, their copy of the user takes the sender's
                    // properties, when both exist.
                    if (blocked) {
                        if (senderNullable != null && user != null) {
                            user.applyMember(senderNullable)
                        }
                    }
                    // Other channel types skip the cache and broadcast steps and go straight to
                    // the handler call.
                    if (sender is GroupChannel || sender is FeedChannel) {
                        // Refreshes the copies of the updated message kept on the group channel.
                        val (lastMessageUpdated, trackedMessageUpdated) = NodeDispatch.dispatchByType(sender) { groupChannel: GroupChannel ->
                            val messageSender = response.sender
                            // The channel's own member entry for the sender also takes the
                            // sender's properties, when both exist.
                            val member = groupChannel.getMember(messageSender?.userId)
                            if (messageSender != null && member != null) {
                                member.applyMember(messageSender)
                            }
                            // The message is upserted into the cache whether or not the last or
                            // tracked message changes.
                            command.channelCache.upsertMessages(sender, listOf(response))
                            val lastMessage = groupChannel.lastMessage
                            val lastUpdated: Boolean
                            // Replaced only when the ids match and the response is strictly newer.
                            // Example: last message id 5 at updatedAt 100 and a response id 5 at
                            // 120 replace it. A response at 100 leaves it unchanged.
                            if (lastMessage == null || lastMessage.messageId != response.messageId || lastMessage.updatedAt >= response.updatedAt) {
                                lastUpdated = false
                            } else {
                                // The write is guarded by the channel's lock, and the cached
                                // channel is refreshed afterwards.
                                synchronized(groupChannel) {
                                    groupChannel.lastMessage = response
                                }
                                command.channelCache.upsertChannel(sender, true)
                                lastUpdated = true
                            }
                            // Starts true and is cleared in the else branch below, so it ends true
                            // only when the tracked message was replaced.
                            var trackedUpdated = true
                            val trackedMessage = groupChannel.trackedMessage
                            // Only GroupChannel senders update the tracked message, and only with
                            // a strictly newer version of the same message.
                            if (sender is GroupChannel && trackedMessage != null && trackedMessage.messageId == response.messageId && response.updatedAt > trackedMessage.updatedAt) {
                                groupChannel.trackedMessage = response
                            } else {
                                trackedUpdated = false
                            }
                            Pair(lastUpdated, trackedUpdated)
                        } ?: Pair(false, false)
                        // The internal update broadcast always runs for group and feed channels,
                        // even when neither message field changed.
                        command.broadcastInternal { onMessageUpdated2(sender, response) }
                        if (lastMessageUpdated || trackedMessageUpdated) {
                            // onChannelChanged fires only when the last or tracked message was
                            // replaced.
                            command.broadcast({ onChannelChanged(sender) }, true)
                        }
                        if (sender is GroupChannel && trackedMessageUpdated) {
                            command.broadcastGroupChannel { onTrackedMessageUpdated(sender as GroupChannel) }
                        }
                    }
                    // The handler is called last, after the cache and listeners have been updated.
                    handler?.onUserMessage(response, null)
                } catch (e: ServiceException) {
                    // A ServiceException from building or applying the message reaches the handler
                    // as a failure with no message.
                    val failure: ApiResponse<UserMessage> = ApiResponse.CommandFailure(e, false)
                    when (failure) {
                        is ApiResponse.CommandSuccess -> handler?.onUserMessage(failure.value, null)
                        is ApiResponse.CommandFailure -> handler?.onUserMessage(null, failure.error)
                    }
                }
            }

            is ApiResponse.CommandFailure -> handler?.onUserMessage(null, result.error)
        }
    }
}
