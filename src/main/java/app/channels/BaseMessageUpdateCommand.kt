/*
 * Common base for message-edit send commands, holding the channel URL and message id that
 * subclasses write into their JSON.
 */
package app.channels

import com.sendbird.android.params.BaseMessageUpdateParams

import message.MessageMetaArray

internal abstract class BaseMessageUpdateCommand<T : BaseMessageUpdateParams>(
        commandType: CommandType,
        val channelUrl: String,
        val msgId: Long,
        params: T?
) : SendCommand2(commandType, null) {
    internal val targets: MutableList<MessageMetaArray>? = null
    internal val addMode = false
}
