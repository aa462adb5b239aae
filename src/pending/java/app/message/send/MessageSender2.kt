package app.message.send

import app.channel2.BaseChannel
import app.channel2.FeedChannel
import app.channel2.GroupChannel
import app.channel2.NodeDispatch
import com.sendbird.android.internal.message.UploadableFileUrlInfo
import com.sendbird.android.message.UploadableFileInfo
import com.sendbird.android.params.FileMessageCreateParams
import com.sendbird.android.params.MultipleFilesMessageCreateParams
import commands.BaseMessageCommand
import app.channels.FileMessageCommand
import app.channels.SendCommand
import commands.SendUserMessageCommand
import network3.ApiResponse
import app.util.Either
import app.channel.ChannelEventDispatcher
import app.error.MalformedDataException
import app.error.ServiceException
import executor.safeSubmit
import app.chat.listeners.FileMessageCallback
import listeners.FileMessageHandler
import listeners.FileUploadCallback
import app.chat.listeners.FilteredItemCallback
import app.log.Logger
import messages.BaseFileMessage
import message.BaseMessage
import message.FileMessage
import message.MessageFactory
import message.MessageStatus
import message.MultipleFilesMessage
import message.UserMessage
import network3.ResponseHandler
import util.ListUtils
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService

class SentFileMessageNotifier(
    private val message: BaseFileMessage,
    private val owner: MessageSender2.FileSendCallbacks
) : () -> Unit {
    override fun invoke() {
        // Picks the callback by the message's concrete type. A message of any other file type gets
        // no callback.
        if (message is FileMessage) {
            owner.handlers.leftOrNull()?.onResult(message, null)
        } else if (message is MultipleFilesMessage) {
            owner.handlers.rightOrNull()?.onResult(message, null)
        }
    }
}

class FileMessageResultNotifier(
    private val message: BaseFileMessage,
    private val resultMessage: BaseFileMessage,
    private val handlers: Either<FileMessageHandler, FileMessageCallback>,
    private val error: ServiceException?
) : () -> Unit {
    override fun invoke() {
        // Both messages must be the same type. A mismatch produces no callback.
        if (message is FileMessage && resultMessage is FileMessage) {
            handlers.leftOrNull()?.onResult(resultMessage, error)
        } else if (message is MultipleFilesMessage && resultMessage is MultipleFilesMessage) {
            handlers.rightOrNull()?.onResult(resultMessage, error)
        }
    }
}

class FileUploadResultHandler(
    private val message: FileMessage,
    private val queued: QueuedItem,
    private val channel: BaseChannel,
    private val params: FileMessageCreateParams,
    private val sender: MessageSender2,
    private val handler: FileMessageHandler?
) : (Either<UploadableFileUrlInfo, ServiceException>) -> Unit {
    override fun invoke(result: Either<UploadableFileUrlInfo, ServiceException>) {
        when (result) {
            is Either.Left -> {
                val uploadableFileUrlInfo = result.value
                Logger.logDebug("sendFileMessage: upload file succeeded [$${message.requestId}]. uploadableFileInfo: $uploadableFileUrlInfo")
                // Replaces the queued command with the sendable one. The single uploaded file
                // fills both the single field and the one-item list.
                queued.command = FileMessageCommand(
                    requestId = message.requestId,
                    requestState = message.requestState(),
                    channelUrl = channel.url,
                    data = params.data,
                    customType = params.customType,
                    mentionType = params.mentionType,
                    mentionedUserIds = params.mentionedUserIds,
                    pushNotificationDeliveryOption = params.pushNotificationDeliveryOption,
                    metaArrays = params.metaArrays,
                    appleCriticalAlertOptions = params.appleCriticalAlertOptions,
                    replyToChannel = params.replyToChannel,
                    isPinnedMessage = params.isPinnedMessage,
                    fileSize = message.fileSize(),
                    uploadableFileUrlInfo = uploadableFileUrlInfo,
                    uploadableFileUrlInfoList = ListUtils.singletonList(uploadableFileUrlInfo)
                )
            }
            is Either.Right -> {
                val error = result.value
                Logger.logDebug("sendFileMessage: upload file failed [${message.requestId}]. error: $error")
                // The failure is reported before the item is removed from the queue.
                sender.handleSendFailure(channel, message, error, Either.Left(handler))
                sender.requester.remove(channel, queued)
            }
        }
        // Runs after both success and failure, so the queue moves on either way.
        sender.requester.sendNext(channel)
    }
}

class SendMessageResultCallback<T>(
    command: SendUserMessageCommand,
    private val dispatcher: ChannelEventDispatcher,
    private val channel: BaseChannel,
    private val sender: MessageSender2,
    private val sendChannel: BaseChannel,
    private val callback: FilteredItemCallback?,
    private val message: UserMessage
) : ResponseHandler<T> {
    /**
     * Kept as a SendCommand so describe() can be used in the parse-error message.
     */
    private val command: SendCommand = command

    override fun onResponse(result: ApiResponse<T>) {
        var isSucceeded = true
        var response: ApiResponse<*>? = null
        var fromFallbackApi = false
        if (result is ApiResponse.CommandSuccess) {
            val value = result.data
            if (value is BaseMessageCommand) {
                try {
                    Logger.logDebug("handleNewMessageSent(command: ${value}, channel: ${channel.toDebugString()})")
                    val newMessage = MessageFactory.create(dispatcher.context, dispatcher, value).also {
                        // The response must build a UserMessage. Any other type raises a
                        // MalformedDataException.
                        if (it !is UserMessage) {
                            MalformedDataException(
                                "Failed to create BaseMessage in handleNewMessageResponse() with command [${value.payload}]"
                            ).also {
                                Logger.logWarn(it.message ?: "")
                                throw it
                            }
                        }
                    }

                    // Sync the current user with the sender of the sent message
                    if (BaseMessage.isSentBy(newMessage, dispatcher.context.currentUser)) {
                        newMessage.sender?.also { messageSender ->
                            dispatcher.context.currentUser?.updateFromSender(messageSender)
                        }
                    }

                    when (channel) {
                        is GroupChannel, is FeedChannel -> {
                            NodeDispatch.dispatchByType(channel) { groupChannel ->
                                val senderBlockUpdate = newMessage.sender
                                val senderMember = groupChannel.getMemberById(senderBlockUpdate?.userId)
                                // The blocked-by update needs both the sender and that sender's
                                // membership in this channel.
                                if (senderBlockUpdate != null && senderMember != null) {
                                    senderBlockUpdate?.let {
                                        senderMember.applyBlockedByUpdate(it)
                                    }
                                }

                                val hasUpdatedLastMessage = groupChannel.updateLastMessage(newMessage)

                                if (hasUpdatedLastMessage) {
                                    // The channel is written back to the cache only when its last
                                    // message changed.
                                    dispatcher.channelCache.updateChannel(channel, true)
                                }

                                // Store the new message in the cache
                                dispatcher.channelCache.addMessages(channel, ListUtils.singletonList(newMessage))
                                // The block returns whether the last message changed. Listeners
                                // get onChannelChanged only when it returns true.
                                hasUpdatedLastMessage
                            }.takeIf { it == true }?.let {
                                dispatcher.broadcast({
                                    onChannelChanged(channel)
                                }, true)
                            }
                        }

                        else -> { /* do nothing */
                        }
                    }

                    response = ApiResponse.CommandSuccess(newMessage)
                } catch (e: ServiceException) {
                    isSucceeded = false
                    response = ApiResponse.CommandFailure(e, false)
                }
                // Read after the try block, so a failure while building the message still keeps
                // the fallback flag.
                fromFallbackApi = value.fromFallbackApi
            } else {
                val e = MalformedDataException("Failed to parse response in sendMessage(). sendCommand=${command.describe()}, received=$value")
                Logger.logWarn(e.message ?: "")
                isSucceeded = false
                response = ApiResponse.CommandFailure(e, false)
            }
        } else if (result is ApiResponse.CommandFailure) {
            isSucceeded = false
            response = result
            fromFallbackApi = result.fromFallbackApi
        } else {
            // Results that are neither success nor failure are ignored, and the callback is never
            // called.
            return
        }

        val r = response
        Logger.logDebug("send command result: $response, fromFallbackApi: $fromFallbackApi")
        if (isSucceeded && r is ApiResponse.CommandSuccess) {
            val msg = r.data as BaseMessage
            msg.setStatus(MessageStatus.SUCCEEDED)
            // A result from the fallback API defers the callback until the resend is scheduled,
            // instead of calling it here.
            if (fromFallbackApi) {
                MessageSender2.scheduleResend(sendChannel, sender, msg) { callback?.onResult(r.data as UserMessage, null) }
            } else {
                callback?.onResult(msg as UserMessage, null)
            }
        } else if (r is ApiResponse.CommandFailure) {
            val e = r.exception
            // The failure is reported on a clone marked FAILED and carrying the error code. The
            // original message is passed along with it.
            val failedMessage = BaseMessage.clone(message) as? UserMessage
            failedMessage?.setStatus(MessageStatus.FAILED)
            failedMessage?.errorCode = e.code
            sender.retryFailedMessage(sendChannel, message, failedMessage) {
                callback?.onResult(failedMessage, e)
            }
        }
    }
}

class MultipleFilesSendTask(
    private val total: Int,
    private val files: ArrayList<UploadableFileInfo>,
    private val message: MultipleFilesMessage,
    private val service: ExecutorService,
    private val sender: MessageSender2,
    private val params: MultipleFilesMessageCreateParams,
    private val queued: QueuedItem,
    private val channel: GroupChannel,
    private val listener: FileUploadCallback?,
    private val callback: FileMessageCallback?
) : Runnable {
    override fun run() {
        try {
            // Position of the current file, counted from the start. For example, with total = 3
            // and 2 files left, index is 1.
            val index = total - files.size
            val uploadFileInfo = (files.firstOrNull())
            // An empty list means every file has been handled. The multiple-files command is only
            // built at this point.
            if (uploadFileInfo == null) {
                Logger.logDebug("sendMultipleFilesMessage: no more uploadableFileInfo. [${message.requestId}]")

                // Ends this message's upload executor and removes it from the map before the
                // command is queued, so no later task for this request runs.
                service.shutdown()
                sender.uploadExecutors.remove(message.requestId)

                // Keeps only entries that have upload info. The first() calls below need at least
                // one such entry.
                val uploadableFileUrlInfo = params.uploadableFileInfoList.mapNotNull { it.uploadableFileUrlInfo }

                queued.command = FileMessageCommand(
                    requestId = message.requestId,
                    requestState = message.requestState(),
                    channelUrl = channel.url,
                    data = params.data,
                    customType = params.customType,
                    mentionType = params.mentionType,
                    mentionedUserIds = params.mentionedUserIds,
                    pushNotificationDeliveryOption = params.pushNotificationDeliveryOption,
                    metaArrays = params.metaArrays,
                    appleCriticalAlertOptions = params.appleCriticalAlertOptions,
                    replyToChannel = params.replyToChannel,
                    isPinnedMessage = params.isPinnedMessage,
                    fileSize = uploadableFileUrlInfo.first().fileSize,
                    uploadableFileUrlInfo = uploadableFileUrlInfo.first(),
                    uploadableFileUrlInfoList = uploadableFileUrlInfo
                )
                sender.requester.sendNext(channel)
                return
            }

            when (val fileInfo = uploadFileInfo.fileUrlOrFile) {
                is Either.Left -> {
                    // url
                    Logger.logDebug("sendMultipleFilesMessage: [${message.requestId}][$index] is url")
                    // URL entries need no upload. They are reported as done at once, with a null
                    // error.
                    listener?.onFileUploaded(message.requestId, index, uploadFileInfo, null)
                }
                is Either.Right -> {
                    // An entry that already has upload info is not uploaded again. It is reported
                    // to the listener with a null error.
                    if (uploadFileInfo.uploadableFileUrlInfo == null) {
                        Logger.logDebug("sendMultipleFilesMessage: [${message.requestId}][$index] try upload file")
                        val latch = CountDownLatch(1)
                        sender.uploadFile(
                            message.requestId, fileInfo.value,
                            uploadFileInfo.fileName, uploadFileInfo.fileType,
                            uploadFileInfo.thumbnailSizes, channel.url, null
                        ) { result ->
                            when (result) {
                                is Either.Left -> {
                                    Logger.logDebug("sendFileMessage: upload file succeeded [$${message.requestId}]. uploadableFileInfo: ${result.value}")

                                    // Stores a copy of the upload result on the entry. The command
                                    // built later reads these stored values.
                                    uploadFileInfo.uploadableFileUrlInfo = result.value.copy()
                                    listener?.onFileUploaded(message.requestId, index, uploadFileInfo, null)
                                }
                                is Either.Right -> {
                                    // A single failed upload stops the whole message. The executor
                                    // is shut down, the item leaves the queue, and the failure is
                                    // reported for the message as a whole.
                                    service.shutdown()
                                    sender.uploadExecutors.remove(message.requestId)
                                    Logger.logDebug("sendMultipleFilesMessage: upload file failed [${message.requestId}]. error: ${result.value}")

                                    sender.requester.remove(channel, queued)

                                    listener?.onFileUploaded(message.requestId, index, uploadFileInfo, result.value)
                                    sender.handleSendFailure(channel, message, result.value, Either.Right(callback))
                                }
                            }
                            // Counted down on both success and failure, so the await below always
                            // returns once the callback runs.
                            latch.countDown()
                        }
                        // Blocks this executor thread until the upload callback counts the latch
                        // down, so files are uploaded one at a time and in list order.
                        latch.await()
                    } else {
                        Logger.logDebug("sendMultipleFilesMessage: [${message.requestId}][$index] uploadableFileUrlInfo already exists.")
                        listener?.onFileUploaded(message.requestId, index, uploadFileInfo, null)
                    }
                }
            }

            // Resubmits this same task to handle the next file, so the loop runs as a chain of
            // executor tasks rather than a while loop.
            service.safeSubmit(this)
        } catch (e: Exception) {
        }
    }
}
