/*
 * Turns JSON message payloads and received commands into typed message objects. The JsonObject
 * entry points stamp the channel fields into the payload, read its "type" code and pass it to
 * createMessageByType, which picks UserMessage, FileMessage, MultipleFilesMessage or AdminMessage.
 * createFromCommand takes the same route for received commands and marks the result as sent. Codes
 * it cannot map come back as null after a log line, and only the non-null create throws.
 */
package message

import app.channel.ChannelEventDispatcher
import app.channel2.ChannelType
import app.channels.ReceiveSBCommand
import app.callbacks2.getOrNull
import app.chat2.CoreContext
import app.command.Command
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import app.log.Logger
import app.error.MalformedDataException
import app.message.send.MessageType

object MessageFactory {

fun createMessage2(
    context: CoreContext,
    channelManager: ChannelEventDispatcher,
    obj: JsonObject,
    channelUrl: String,
    channelType: ChannelType?,
): BaseMessage? {
    // Writes into the caller's JsonObject in place, so the payload handed on carries the channel
    // URL and type.
    obj.addProperty("channel_url", channelUrl)
    // A null channelType falls back to GROUP.
    obj.addProperty("channel_type", channelType?.value ?: ChannelType.GROUP.value)

    val messageType = obj.getOrNull<String>("type")
    // A payload without a "type" string is logged and dropped rather than raising an error.
    if (messageType == null) {
        Logger.logDevDefault(obj.toString() + "createMessage() with unknown message type : ")
        return null
    }

    return createMessageByType(context, channelManager, messageType, obj)
}

fun createMessage(context: CoreContext, channelManager: ChannelEventDispatcher, obj: JsonObject, channelUrl: String, channelType: ChannelType?): BaseMessage? =
    createMessage2(context, channelManager, obj, channelUrl, channelType)

fun createMessageByType(context: CoreContext, channelManager: ChannelEventDispatcher, messageType: String, payload: JsonObject): BaseMessage? {
    // Maps the command type to the kind of message it carries.
    val type = when (messageType) {
        "ADMM", "AEDI", "BRDM" -> MessageType.ADMIN_MESSAGE
        "FEDI", "FILE" -> MessageType.FILE_MESSAGE
        "MEDI", "MESG" -> MessageType.USER_MESSAGE
        else -> null
    } ?: run {
        // The return inside run leaves createMessageByType itself, so an unmapped code yields
        // null.
        Logger.logDevDefault(
            messageType + "Discard a command: "
        )
        return null
    }

    return when (type) {
        MessageType.USER_MESSAGE -> UserMessage(
            context,
            channelManager,
            payload,
        )

        MessageType.FILE_MESSAGE -> {
            val filesJson = payload.getOrNull<JsonArray>("files")
            val countFile = filesJson?.count() ?: 0

            // Either test selects the multi-file class: two "files" entries give
            // MultipleFilesMessage, and so does one entry flagged is_multiple_files_message; no
            // array and no flag give a count of 0 and a FileMessage.
            if (countFile >= 2 || (payload.getOrNull<Boolean>("is_multiple_files_message") ?: false)) {
                MultipleFilesMessage(
                    context,
                    channelManager,
                    payload,
                )
            } else {
                FileMessage(
                    context,
                    channelManager,
                    payload,
                )
            }
        }

        MessageType.ADMIN_MESSAGE -> AdminMessage(
            context,
            channelManager,
            payload,
        )

    }
}

/** The message a received message command carries; a command that carries none is malformed. */
fun create(context: CoreContext, channelManager: ChannelEventDispatcher, command: Command?): BaseMessage =
    createFromCommand(context, channelManager, command) ?: throw MalformedDataException("No message in command $command")

/**
 * Both overloads delegate to createMessage and differ only in parameter order.
 */
fun create(context: CoreContext, channelManager: ChannelEventDispatcher, obj: JsonObject, channelUrl: String, channelType: ChannelType?): BaseMessage? =
    createMessage(context, channelManager, obj, channelUrl, channelType)

fun create(channelUrl: String, channelType: ChannelType?, obj: JsonObject, context: CoreContext, channelManager: ChannelEventDispatcher): BaseMessage? =
    createMessage(context, channelManager, obj, channelUrl, channelType)

fun createFromCommand(
    context: CoreContext,
    channelManager: ChannelEventDispatcher,
    command: Command?,
): BaseMessage? {
    // A null command or any other command type yields null.
    if (command is ReceiveSBCommand) {
        // The command type's name serves as the code, so "MESG" builds a UserMessage; the safe
        // call sets SUCCEEDED only when a message was built.
        return createMessageByType(context, channelManager, command.commandType.name, command.json).apply {
            this?.sendingStatus = SendingStatus.SUCCEEDED
        }
    }

    return null
}
}
