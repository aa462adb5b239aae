/*
 * Declares the message operations a channel relies on: lifecycle calls, creating, sending,
 * resending, updating and deleting messages, and loading message lists. Most calls report their
 * outcome through the callback, forwarder, dispatcher or store passed in. createUserMessage,
 * createFileMessage, sendFileMessage, sendMultipleFilesMessage and applyMessageUpdate also return
 * a message object directly. loadMessages alone hands back its loaded list as a return value and
 * declares checked exceptions.
 */
package app.message.send

import app.channel2.BaseChannel
import app.channel2.ChannelForwarder
import app.channel2.FileUploadForwarder
import app.channel2.GroupChannel
import app.channel2.ListForwarder
import app.channel2.PairDispatcher
import app.channel2.PairForwarder
import app.chat.listeners.UserMessageCallback
import app.channel2.ResultLatchStore
import app.channel2.WrappedForwarder
import app.channel2.WrappedResultForwarder
import app.channel2.WrappedTypeForwarder
import app.chat.listeners.DoneCallback
import app.chat.listeners.FileMessageCallback
import app.chat.listeners.FileUploadCallback
import app.chat.listeners.MessageIdsCallback
import app.chat.listeners.MessageResultCallback
import app.chat.query.MessageChangeLogsParams
import app.chat.query.MessageListParams
import app.error.ServiceException
import app.util.Either
import com.sendbird.android.params.FileMessageCreateParams
import com.sendbird.android.params.MultipleFilesMessageCreateParams
import com.sendbird.android.params.UserMessageCreateParams
import com.sendbird.android.params.UserMessageUpdateParams
import message.BaseMessage
import message.FileMessage
import message.MultipleFilesMessage
import message.UserMessage
import java.io.File
import java.util.concurrent.ExecutionException

/**
 * Message operations on channels.
 */
interface MessageSender {

    fun reset()

    fun connect()

    fun disconnect()

    fun close()

    fun sendMessageWithResult(
        channel: BaseChannel,
        msg: UserMessage?,
        callback: UserMessageCallback,
    )

    fun createUserMessage(
        channel: BaseChannel,
        params: UserMessageCreateParams,
        pairForwarder: PairForwarder,
    ): UserMessage

    fun createFileMessage(
        channel: BaseChannel,
        params: FileMessageCreateParams,
        messageHandler: MessageResultCallback,
    ): FileMessage

    /**
     * Takes an already built FileMessage, unlike createFileMessage, which works from params, and
     * file may be null.
     */
    fun sendFileMessage(
        channel: BaseChannel,
        message: FileMessage,
        file: File?,
        messageHandler: MessageResultCallback,
    ): FileMessage

    fun deleteMessage(channel: BaseChannel, messageId: Long, callback: DoneCallback)

    /**
     * requestId is an Either of a String or a Long, so callers can pass either kind of identifier.
     */
    fun onUploadProgress(
        channel: BaseChannel,
        requestId: Either<String, Long>,
        params: MessageChangeLogsParams,
        callback: MessageIdsCallback,
    )

    /**
     * prevMultipleFilesMessage and messageHandler may be null, while fileMessageHandler is
     * required.
     */
    fun sendMultipleFilesMessage(
        channel: GroupChannel,
        params: MultipleFilesMessageCreateParams,
        prevMultipleFilesMessage: MultipleFilesMessage?,
        messageHandler: FileUploadCallback?,
        fileMessageHandler: FileMessageCallback,
    ): MultipleFilesMessage

    fun applyMessageUpdate(
        channel: GroupChannel,
        multipleFilesMessage: MultipleFilesMessage,
        fileUploadForwarder: FileUploadForwarder,
        syncUploadForwarder: WrappedTypeForwarder,
    ): MultipleFilesMessage

    fun updateUserMessage(
        channel: BaseChannel,
        messageId: Long,
        params: UserMessageUpdateParams,
        channelForwarder: ChannelForwarder,
    )

    fun updateMessageData(
        channel: GroupChannel,
        message: BaseMessage,
        data: String?,
        wrappedResultForwarder: WrappedResultForwarder,
    )

    fun updateMessageStatus(
        channel: GroupChannel,
        message: BaseMessage,
        data: String?,
        wrappedForwarder: WrappedForwarder,
    )

    /**
     * The result is nullable, unlike createUserMessage, whose return type is not.
     */
    fun resendMessage(channel: BaseChannel, message: UserMessage, pairDispatcher: PairDispatcher): UserMessage?

    fun updateFileMessage(channel: BaseChannel, message: FileMessage, resultStore: ResultLatchStore)

    /**
     * failure is typed as Either.Right here, while loadMessages accepts any Either. Results reach
     * the caller through parser rather than a return value.
     */
    fun loadMessageList(
        channel: BaseChannel,
        failure: Either.Right<*>,
        params: MessageListParams,
        parser: ListForwarder,
    )

    @Throws(ServiceException::class, InterruptedException::class, ExecutionException::class)
    fun loadMessages(
        channel: BaseChannel,
        failure: Either<*, *>,
        params: MessageListParams,
        save: Boolean,
    ): Pair<List<BaseMessage>, Boolean>
}
