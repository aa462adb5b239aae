package app.message.send

import app.channels.CommandBuilder
import app.channels.FileMessageCommand
import app.channels.ReceiveSBCommand
import app.error.ServiceException

/**
 * The HTTP API fallback of a file message that the socket could not send. This client uploads no
 * files (see [MessageSender2.uploadFile]), so there is no file message to send this way.
 */
internal class FileResponseHandler(
    private val manager: OrderedSendManager,
    private val command: FileMessageCommand,
    private val isOpenChannel: Boolean
) : CommandBuilder {
    override fun build(): ReceiveSBCommand =
        throw ServiceException("File messages can't be sent through the API by this client.", 800110)
}
