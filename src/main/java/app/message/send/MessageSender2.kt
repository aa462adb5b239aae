/*
 * Sends user messages through the context's request queue and turns each server reply into a
 * message that updates the channel's member, last message and cache before the caller's callback
 * runs. It also loads message lists over HTTP on a single background thread. File, edit, delete
 * and change-log calls fail at once with a ServiceException, or do nothing. The upload helpers
 * drive a queued file send through the shared OrderedSendManager: each upload result sets the
 * queued item's command or removes the item, and only then asks the queue to send its next item.
 * Per-request upload executors live in a shared map that close() drains.
 */
package app.message.send

import app.channel2.BaseChannel
import app.channel2.FeedChannel
import app.channel2.GroupChannel
import app.channel2.NodeDispatch
import com.sendbird.android.internal.message.UploadableFileUrlInfo
import com.sendbird.android.message.UploadableFileInfo
import com.sendbird.android.params.FileMessageCreateParams
import com.sendbird.android.params.MultipleFilesMessageCreateParams
import app.channels.ReceiveSBCommand
import app.channels.FileMessageCommand
import app.channels.SendCommand
import network3.ApiResponse
import app.util.Either
import app.channel.ChannelEventDispatcher
import app.error.MalformedDataException
import app.error.ServiceException
import app.concurrent.submitSafely as safeSubmit
import app.chat.listeners.FileMessageCallback
import app.chat.listeners.FileUploadCallback
import app.chat.listeners.UserMessageCallback
import app.log.Logger
import message.BaseMessage
import message.FileMessage
import message.MessageFactory
import message.MessageStatus
import message.MultipleFilesMessage
import message.UserMessage
import network3.ResponseHandler
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import app.callbacks2.getOrNull
import app.channel2.ChannelForwarder
import app.channel2.ChannelType
import app.channel2.FileUploadForwarder
import app.channel2.ListForwarder
import app.channel2.PairDispatcher
import app.channel2.PairForwarder
import app.channel2.ResultLatchStore
import app.channel2.WrappedForwarder
import app.channel2.WrappedResultForwarder
import app.channel2.WrappedTypeForwarder
import app.channels.UserMessageCommand
import app.chat.listeners.DoneCallback
import app.chat.listeners.MessageIdsCallback
import app.chat.listeners.MessageResultCallback
import app.chat.query.MessageChangeLogsParams
import app.chat.query.MessageListParams
import app.chat2.CoreContext
import chat.request.MessageListRequest
import com.google.gson.JsonArray
import com.sendbird.android.message.ThumbnailSize
import com.sendbird.android.params.UserMessageCreateParams
import com.sendbird.android.params.UserMessageUpdateParams
import message.SendingStatus
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import app.message.send.OrderedSendManager.QueuedItem

/**
 * A no-argument action that reports a sent file message with no error. A FileMessage goes to the
 * left handler and a MultipleFilesMessage to the right one; any other type, or an absent handler
 * on the matching side, reports nothing.
 */
class SentFileMessageNotifier(
    private val message: BaseMessage,
    private val owner: MessageSender2.FileSendCallbacks
) : () -> Unit {
    override fun invoke() {
        if (message is FileMessage) {
            owner.handlers.leftOrNull()?.onMessageResult(message, null)
        } else if (message is MultipleFilesMessage) {
            owner.handlers.rightOrNull()?.onFileMessage(message, null)
        }
    }
}

/**
 * Reports a result only when message and resultMessage are the same kind. A FileMessage paired
 * with a MultipleFilesMessage result calls neither handler.
 */
class FileMessageResultNotifier(
    private val message: BaseMessage,
    private val resultMessage: BaseMessage,
    private val handlers: Either<MessageResultCallback?, FileMessageCallback?>,
    private val error: ServiceException?
) : () -> Unit {
    override fun invoke() {
        if (message is FileMessage && resultMessage is FileMessage) {
            handlers.leftOrNull()?.onMessageResult(resultMessage, error)
        } else if (message is MultipleFilesMessage && resultMessage is MultipleFilesMessage) {
            handlers.rightOrNull()?.onFileMessage(resultMessage, error)
        }
    }
}

/**
 * Receives the upload outcome of a single-file message already waiting in the requester's queue.
 * On success it puts a ready FileMessageCommand on the queued item; on failure it reports the
 * failure and drops the item. In both cases it then lets the queue move on.
 */
internal class FileUploadResultHandler(
    private val message: FileMessage,
    private val queued: QueuedItem,
    private val channel: BaseChannel,
    private val params: FileMessageCreateParams,
    private val sender: MessageSender2,
    private val handler: MessageResultCallback?
) : (Either<UploadableFileUrlInfo, ServiceException>) -> Unit {
    override fun invoke(result: Either<UploadableFileUrlInfo, ServiceException>) {
        when (result) {
            is Either.Left -> {
                val uploadableFileUrlInfo = result.value
                Logger.logDebug("sendFileMessage: upload file succeeded [$${message.requestId}]. uploadableFileInfo: $uploadableFileUrlInfo")
                // The one uploaded URL info is passed twice: as the single value and as a
                // one-element list. The message's creation time is passed as requestState.
                queued.command = FileMessageCommand(
                    requestId = message.requestId,
                    requestState = message.createdAt,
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
                    fileSize = message.size,
                    uploadableFileUrlInfo = uploadableFileUrlInfo,
                    uploadableFileUrlInfoList = Collections.singletonList(uploadableFileUrlInfo)
                )
            }
            is Either.Right -> {
                val error = result.value
                Logger.logDebug("sendFileMessage: upload file failed [${message.requestId}]. error: $error")
                // The handler sees the message marked FAILED before the queued item is removed.
                sender.handleSendFailure(channel, message, error, Either.Left(handler))
                sender.requester.remove(channel, queued)
            }
        }
        // This runs on both paths. After a failure the item is already gone, so the next queued
        // item can go; after a success the item now carries a command the queue can send.
        sender.requester.sendNext(channel)
    }
}

/**
 * Handles the server's reply to a user message command. It builds the sent message from the reply,
 * applies it to the current user and the channel, then reports success or a failed copy of the
 * pending message to the callback. The command is kept as a SendCommand only so its describe()
 * text can appear in the malformed-reply log.
 */
internal class SendMessageResultCallback<T>(
    command: UserMessageCommand,
    private val dispatcher: ChannelEventDispatcher,
    private val channel: BaseChannel,
    private val sender: MessageSender2,
    private val sendChannel: BaseChannel,
    private val callback: UserMessageCallback?,
    private val message: UserMessage
) : ResponseHandler<T> {
    private val command: SendCommand = command

    /**
     * The three locals collect the outcome: success leaves a CommandSuccess holding the new
     * message, and every failure leaves a CommandFailure. Reply kinds other than these two return
     * early and reach no callback.
     */
    override fun onResponse(result: ApiResponse<T>) {
        var isSucceeded = true
        var response: ApiResponse<*>? = null
        var fromFallbackApi = false
        if (result is ApiResponse.CommandSuccess) {
            val value = result.data
            if (value is ReceiveSBCommand) {
                try {
                    Logger.logDebug("handleNewMessageSent(command: ${value}, channel: ${channel.toDebugString()})")
                    // If the factory yields anything but a UserMessage, the exception is logged
                    // and thrown, which ends the success path before any channel state changes.
                    val newMessage = MessageFactory.create(dispatcher.context, dispatcher, value).also {
                        if (it !is UserMessage) {
                            MalformedDataException(
                                "Failed to create BaseMessage in handleNewMessageResponse() with command [${value.json}]"
                            ).also {
                                Logger.logWarn(it.message ?: "")
                                throw it
                            }
                        }
                    }

                    // Sync the current user with the sender of the sent message
                    if (BaseMessage.isSameSender(newMessage, dispatcher.context.currentUser)) {
                        // Runs only when the message's sender is the current user; a message with
                        // no sender changes nothing.
                        newMessage.sender?.also { messageSender ->
                            dispatcher.context.currentUser?.applyMember(messageSender)
                        }
                    }

                    // Only group and feed channels have their member, last message and cache
                    // updated; any other channel type goes straight to the success response.
                    when (channel) {
                        is GroupChannel, is FeedChannel -> {
                            // The block returns whether the last message changed. takeIf lets the
                            // broadcast run only when that result is true, so a false or null
                            // result skips it.
                            NodeDispatch.dispatchByType(channel) { groupChannel ->
                                val senderBlockUpdate = newMessage.sender
                                val senderMember = groupChannel.getMemberById(senderBlockUpdate?.userId)
                                // The blocked-by update applies only when the message has a sender
                                // and that sender is a member of this channel.
                                if (senderBlockUpdate != null && senderMember != null) {
                                    senderBlockUpdate?.let {
                                        senderMember.applyBlockedByUpdate(it)
                                    }
                                }

                                val hasUpdatedLastMessage = groupChannel.updateLastMessage(newMessage)

                                if (hasUpdatedLastMessage) {
                                    // The channel is refreshed in the cache only when its last
                                    // message changed. The message itself is upserted in every
                                    // case.
                                    dispatcher.channelCache.refreshChannel(channel, true)
                                }

                                // Store the new message in the cache
                                dispatcher.channelCache.upsertMessages2(channel, Collections.singletonList(newMessage))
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

                    // Reached only when message creation and every channel update completed
                    // without a ServiceException.
                    response = ApiResponse.CommandSuccess<BaseMessage>(newMessage)
                } catch (e: ServiceException) {
                    isSucceeded = false
                    response = ApiResponse.CommandFailure<BaseMessage>(e, false)
                }
                // The fallback flag is read even when building the message failed, though it is
                // used only on success.
                fromFallbackApi = value.fromFallbackApi
            } else {
                // A success reply whose data is not a ReceiveSBCommand is treated as malformed and
                // reported as a failure.
                val e = MalformedDataException("Failed to parse response in sendMessage(). sendCommand=${command.describe()}, received=$value")
                Logger.logWarn(e.message ?: "")
                isSucceeded = false
                response = ApiResponse.CommandFailure<BaseMessage>(e, false)
            }
        } else if (result is ApiResponse.CommandFailure) {
            isSucceeded = false
            response = result
            fromFallbackApi = result.fromFallbackApi
        } else {
            // Neither success nor failure: nothing is reported.
            return
        }

        val r = response
        Logger.logDebug("send command result: $response, fromFallbackApi: $fromFallbackApi")
        // On success the message is marked SUCCEEDED. A fallback-API reply goes through
        // scheduleResend, which in this class runs the callback at once, so the callback receives
        // the message on both paths.
        if (isSucceeded && r is ApiResponse.CommandSuccess) {
            val msg = r.data as BaseMessage
            msg.sendingStatus = SendingStatus.SUCCEEDED
            if (fromFallbackApi) {
                MessageSender2.scheduleResend(sendChannel, sender, msg) { callback?.onUserMessage(r.data as UserMessage, null) }
            } else {
                callback?.onUserMessage(msg as UserMessage, null)
            }
        } else if (r is ApiResponse.CommandFailure) {
            val e = r.error
            // The pending message is cloned, so the caller's pending object keeps its own status.
            // If the clone is not a UserMessage, the callback gets a null message with the error.
            val failedMessage = BaseMessage.clone(message) as? UserMessage
            failedMessage?.sendingStatus = SendingStatus.FAILED
            failedMessage?.errorCode = e.code
            sender.retryFailedMessage(sendChannel, message, failedMessage) {
                callback?.onUserMessage(failedMessage, e)
            }
        }
    }
}

/**
 * Uploads a multiple-files message one entry at a time. Each run handles the first remaining
 * entry, removes it and resubmits itself to the same executor. The index is total minus the
 * entries left: with total 3 and 2 left, index is 1. When no entries remain, the task builds the
 * send command and hands the queue on.
 */
internal class MultipleFilesSendTask(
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
            val index = total - files.size
            val uploadFileInfo = (files.firstOrNull())
            if (uploadFileInfo == null) {
                Logger.logDebug("sendMultipleFilesMessage: no more uploadableFileInfo. [${message.requestId}]")

                // Shutting down and unregistering the executor ends the chain of resubmitted runs.
                service.shutdown()
                sender.uploadExecutors.remove(message.requestId)

                // The URL infos are read from the params list, not from the consumed files list;
                // entries without URL info are skipped. If none remain, first() throws
                // NoSuchElementException, and the catch below reports it as a send failure.
                val uploadableFileUrlInfo = params.uploadableFileInfoList.mapNotNull { it.uploadableFileUrlInfo }

                queued.command = FileMessageCommand(
                    requestId = message.requestId,
                    requestState = message.createdAt,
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

            // A URL entry needs no upload and is reported to the listener as uploaded straight
            // away.
            when (val fileInfo = uploadFileInfo.fileUrlOrFile) {
                is Either.Left -> {
                    // url
                    Logger.logDebug("sendMultipleFilesMessage: [${message.requestId}][$index] is url")
                    listener?.onFileUploaded(message.requestId, index, uploadFileInfo, null)
                }
                is Either.Right -> {
                    // A file entry is uploaded only when it has no URL info yet, so an entry
                    // already uploaded on an earlier attempt is skipped.
                    if (uploadFileInfo.uploadableFileUrlInfo == null) {
                        Logger.logDebug("sendMultipleFilesMessage: [${message.requestId}][$index] try upload file")
                        // The latch keeps this run waiting until the upload callback finishes, so
                        // uploads go one after another. await() has no timeout. uploadFile in this
                        // class calls back before it returns, so the count is already zero here.
                        val latch = CountDownLatch(1)
                        sender.uploadFile(
                            message.requestId, fileInfo.value,
                            uploadFileInfo.fileName, uploadFileInfo.fileType,
                            uploadFileInfo.thumbnailSizes, channel.url, null
                        ) { result ->
                            when (result) {
                                is Either.Left -> {
                                    Logger.logDebug("sendFileMessage: upload file succeeded [$${message.requestId}]. uploadableFileInfo: ${result.value}")

                                    // Stores a copy of the returned URL info on this entry before
                                    // the listener is told.
                                    uploadFileInfo.uploadableFileUrlInfo = result.value.copy()
                                    listener?.onFileUploaded(message.requestId, index, uploadFileInfo, null)
                                }
                                is Either.Right -> {
                                    // On upload failure the executor is shut down and
                                    // unregistered, and the queued item removed. Then the listener
                                    // gets the error and the message handler gets the failure.
                                    service.shutdown()
                                    sender.uploadExecutors.remove(message.requestId)
                                    Logger.logDebug("sendMultipleFilesMessage: upload file failed [${message.requestId}]. error: ${result.value}")

                                    sender.requester.remove(channel, queued)

                                    listener?.onFileUploaded(message.requestId, index, uploadFileInfo, result.value)
                                    sender.handleSendFailure(channel, message, result.value, Either.Right(callback))
                                }
                            }
                            latch.countDown()
                        }
                        latch.await()
                    } else {
                        Logger.logDebug("sendMultipleFilesMessage: [${message.requestId}][$index] uploadableFileUrlInfo already exists.")
                        listener?.onFileUploaded(message.requestId, index, uploadFileInfo, null)
                    }
                }
            }

            // Drops the handled entry, so the next run computes the next index.
            files.removeAt(0)
            service.safeSubmit(this)
        } catch (e: Exception) {
            service.shutdown()
            sender.uploadExecutors.remove(message.requestId)
            Logger.logDebug("sendMultipleFilesMessage: failed [${message.requestId}]. error: $e")
            sender.requester.remove(channel, queued)
            // Any other exception is wrapped in a ServiceException with its message, or a fixed
            // text when it has none.
            val error = e as? ServiceException ?: ServiceException(e.message ?: "Failed to send the multiple files message.", 800110)
            sender.handleSendFailure(channel, message, error, Either.Right(callback))
        }
    }
}

/**
 * The message manager of the chat engine: sends the messages of every channel over the socket, in
 * order per channel, and loads them from the chat server's HTTP API.
 */
class MessageSender2(
    private val context: CoreContext,
    val channelManager: ChannelEventDispatcher
) : MessageSender {
    /**
     * The per-channel ordered send queue, which the upload helpers reach through sender.requester
     * to set, remove and advance queued items.
     */
    internal val requester = OrderedSendManager(context, channelManager)

    /** The upload executor of each multiple-files message, by request id. */
    val uploadExecutors = ConcurrentHashMap<String, ExecutorService>()

    /**
     * loadMessageList runs its loads here, one at a time, off the caller's thread.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /** The handlers of a file message send: a single file's on the left, several files' on the right. */
    class FileSendCallbacks(val handlers: Either<MessageResultCallback?, FileMessageCallback?>)

    /**
     * These lifecycle hooks do no work; close() is the only one that releases anything.
     */
    override fun reset() = Unit

    override fun connect() = Unit

    override fun disconnect() = Unit

    /**
     * shutdownNow interrupts running upload tasks on each registered executor before the map is
     * emptied.
     */
    override fun close() {
        uploadExecutors.values.forEach { it.shutdownNow() }
        uploadExecutors.clear()
    }

    /**
     * A message can be sent again only with its original create params. A null message or missing
     * params yields an error and sends nothing.
     */
    override fun sendMessageWithResult(channel: BaseChannel, msg: UserMessage?, callback: UserMessageCallback) {
        val params = msg?.createParams
        if (msg == null || params == null) {
            callback.onUserMessage(null, ServiceException("The message can't be sent again.", 800110))
            return
        }
        send(channel, msg, params, callback)
    }

    /**
     * The pending message is returned at once. The server result arrives later through
     * pairForwarder, used here as the UserMessageCallback.
     */
    override fun createUserMessage(channel: BaseChannel, params: UserMessageCreateParams, pairForwarder: PairForwarder): UserMessage {
        val pending = UserMessage(channel, channelManager, context, params)
        send(channel, pending, params, pairForwarder)
        return pending
    }

    /** Sends [pending] as a MESG command; the server's echo of it replaces it through [callback]. */
    private fun send(channel: BaseChannel, pending: UserMessage, params: UserMessageCreateParams, callback: UserMessageCallback) {
        // Missing optional values become empty strings or empty lists, so the command never
        // carries nulls for them.
        val command = UserMessageCommand(
            pending.requestId, pending.createdAt, channel.url, params.message, params.customType ?: "", params.data ?: "",
            params.mentionType, params.mentionedMessageTemplate, params.mentionedUserIds ?: emptyList(),
            params.pushNotificationDeliveryOption, params.metaArrays ?: emptyList(), params.translationTargetLanguages ?: emptyList(),
            params.appleCriticalAlertOptions, params.pollId, false, true, null
        )
        // The same channel serves both as the channel to update and as the channel passed to the
        // resend and failure paths.
        context.requestQueue.sendLazy(true, command, SendMessageResultCallback(command, channelManager, channel, this, channel, callback, pending))
    }

    /**
     * The handler is called with the failure before the pending message is returned, so the caller
     * gets a message that is already FAILED.
     */
    override fun createFileMessage(channel: BaseChannel, params: FileMessageCreateParams, messageHandler: MessageResultCallback): FileMessage {
        val pending = FileMessage(channel, channelManager, context, params)
        fileUnsupported(pending, messageHandler)
        return pending
    }

    override fun sendFileMessage(channel: BaseChannel, message: FileMessage, file: File?, messageHandler: MessageResultCallback): FileMessage {
        fileUnsupported(message, messageHandler)
        return message
    }

    /**
     * The result store acts as the handler and receives the failure at once.
     */
    override fun updateFileMessage(channel: BaseChannel, message: FileMessage, resultStore: ResultLatchStore) =
        fileUnsupported(message, resultStore)

    /** This client uploads no files: a file message fails at once. */
    private fun fileUnsupported(message: FileMessage, handler: MessageResultCallback) {
        message.sendingStatus = SendingStatus.FAILED
        handler.onMessageResult(message, ServiceException("File messages are not supported by this client.", 800110))
    }

    /**
     * The callback receives the error at once, on the calling thread.
     */
    override fun deleteMessage(channel: BaseChannel, messageId: Long, callback: DoneCallback) =
        callback.onDone(ServiceException("Deleting messages is not supported by this client.", 800110))

    /**
     * Reports a null result with the error, synchronously.
     */
    override fun onUploadProgress(channel: BaseChannel, requestId: Either<String, Long>, params: MessageChangeLogsParams, callback: MessageIdsCallback) =
        callback.onMessageIdsResult(null, null, false, null, ServiceException("Message change logs are not supported by this client.", 800110))

    override fun sendMultipleFilesMessage(
        channel: GroupChannel, params: MultipleFilesMessageCreateParams, prevMultipleFilesMessage: MultipleFilesMessage?,
        messageHandler: FileUploadCallback?, fileMessageHandler: FileMessageCallback
    ): MultipleFilesMessage {
        // A previous message passed in is reused and marked FAILED; otherwise a new one is built.
        // Either way the handler gets the error before return.
        val pending = prevMultipleFilesMessage ?: MultipleFilesMessage(channel, channelManager, context, params)
        pending.sendingStatus = SendingStatus.FAILED
        fileMessageHandler.onFileMessage(pending, ServiceException("File messages are not supported by this client.", 800110))
        return pending
    }

    override fun applyMessageUpdate(
        channel: GroupChannel, multipleFilesMessage: MultipleFilesMessage, fileUploadForwarder: FileUploadForwarder,
        syncUploadForwarder: WrappedTypeForwarder
    ): MultipleFilesMessage = sendMultipleFilesMessage(channel, multipleFilesMessage.params!!, multipleFilesMessage, fileUploadForwarder, syncUploadForwarder)

    override fun updateUserMessage(channel: BaseChannel, messageId: Long, params: UserMessageUpdateParams, channelForwarder: ChannelForwarder) =
        channelForwarder.onUserMessage(null, ServiceException("Editing messages is not supported by this client.", 800110))

    /**
     * Neither this method nor the next calls its forwarder.
     */
    override fun updateMessageData(channel: GroupChannel, message: BaseMessage, data: String?, wrappedResultForwarder: WrappedResultForwarder) = Unit

    override fun updateMessageStatus(channel: GroupChannel, message: BaseMessage, data: String?, wrappedForwarder: WrappedForwarder) = Unit

    /**
     * Without create params, this returns null and sends nothing. Otherwise it sends a freshly
     * built pending message and returns it.
     */
    override fun resendMessage(channel: BaseChannel, message: UserMessage, pairDispatcher: PairDispatcher): UserMessage? {
        val params = message.createParams ?: return null
        val pending = UserMessage(channel, channelManager, context, params)
        send(channel, pending, params, pairDispatcher)
        return pending
    }

    /**
     * The failure argument is passed as the pivot, continuity is not checked, and only the message
     * list is forwarded. Only a ServiceException reaches the parser as an error.
     */
    override fun loadMessageList(channel: BaseChannel, failure: Either.Right<*>, params: MessageListParams, parser: ListForwarder) {
        executor.execute {
            try {
                parser.onMessageBatch(loadMessages(channel, failure, params, false).first, null)
            } catch (e: ServiceException) {
                parser.onMessageBatch(null, e)
            }
        }
    }

    /**
     * Loads the messages around [pivot] (a message id on the left, a timestamp on the right) from
     * the server; the second value tells whether the server found them continuous.
     */
    @Throws(ServiceException::class)
    override fun loadMessages(channel: BaseChannel, pivot: Either<*, *>, params: MessageListParams, checkContinuity: Boolean): Pair<List<BaseMessage>, Boolean> {
        // The pivot is assumed to hold Long values on either side. The cast does not check the
        // type arguments at runtime.
        @Suppress("UNCHECKED_CAST")
        val request = MessageListRequest(channel.channelType == ChannelType.OPEN, channel.url, 0L, pivot as Either<Long, Long>, params, true, checkContinuity)
        // get() blocks this thread until the request completes; a failed request rethrows the
        // server's error.
        val json = when (val response = context.requestQueue.send(request).get()) {
            is ApiResponse.CommandSuccess -> response.data
            is ApiResponse.CommandFailure -> throw response.error
        }
        // Non-object elements and elements the factory cannot turn into a message are dropped. A
        // missing "messages" array yields an empty list.
        val messages = json.getOrNull<JsonArray>("messages")?.mapNotNull { element ->
            element.takeIf { it.isJsonObject }?.let { MessageFactory.createMessage(context, channelManager, it.asJsonObject, channel.url, channel.channelType) }
        }.orEmpty()
        // A missing continuity flag counts as false.
        return messages to (json.getOrNull<Boolean>("is_continuous_messages") ?: false)
    }

    /** Reports a failed send of a file message to the handler that waits for it. */
    fun handleSendFailure(channel: BaseChannel, message: BaseMessage, error: ServiceException, handlers: Either<MessageResultCallback?, FileMessageCallback?>) {
        // The status and code are set on the message itself, which is then passed as both message
        // and result, so the handler on the side matching its kind receives it.
        message.sendingStatus = SendingStatus.FAILED
        message.errorCode = error.code
        FileMessageResultNotifier(message, message, handlers, error).invoke()
    }

    /** Marks [message] failed in the channel's cache, then runs [onDone]. */
    fun retryFailedMessage(channel: BaseChannel, message: BaseMessage, failedMessage: BaseMessage?, onDone: () -> Unit) {
        // Here it only logs the request id and runs onDone on the calling thread.
        Logger.logDebug("send failed: ${message.requestId} in ${channel.url}")
        onDone()
    }

    /** No upload service: every upload fails. */
    fun uploadFile(
        requestId: String?, file: File, fileName: String?, fileType: String?, thumbnailSizes: List<ThumbnailSize>?, channelUrl: String,
        progress: FileUploadCallback?, onResult: (Either<UploadableFileUrlInfo, ServiceException>) -> Unit
    ) = onResult(Either.Right(ServiceException("File uploads are not supported by this client.", 800110)))

    /**
     * scheduleResend runs onDone synchronously, so a fallback-API success is reported just like a
     * direct one.
     */
    companion object {
        /** A message the fallback API sent is reported at once: nothing is left to resend. */
        fun scheduleResend(channel: BaseChannel, sender: MessageSender2, message: BaseMessage, onDone: () -> Unit) = onDone()
    }
}
