/*
 * Models an admin message on top of BaseMessage by fixing its content, sender, editability, create
 * params and send status to constant values. Admin messages therefore carry no text and no sender,
 * cannot be edited, and always report SUCCEEDED. Serialization reuses the base JSON and only adds
 * the admin type tag.
 */
package message

import app.channel.ChannelEventDispatcher
import com.sendbird.android.params.BaseMessageCreateParams
import app.chat2.CoreContext
import app.channel2.MessageTypeFilter
import com.google.gson.JsonObject
import app.chat.member.Sender

class AdminMessage(
    context: CoreContext,
    dispatcher: ChannelEventDispatcher,
    json: JsonObject,
) : BaseMessage(context, dispatcher, json) {

    override val messageContent: String get() = ""

    override val sender: Sender? get() = null

    override fun isEditable(): Boolean = false

    override val createParams: BaseMessageCreateParams? get() = null

    override val sendStatus: SendingStatus get() = SendingStatus.SUCCEEDED

    fun setSendingStatus(status: SendingStatus) {
        // No-op for admin messages
    }

    fun getMessageType(): Int = -1

    fun updateReadCount(readCount: Int) {
        // No-op
    }

    override fun toJson(): JsonObject {
        val json = super.toJson()
        // Gson's addProperty replaces an existing key, so this admin tag overrides any "type"
        // value that super.toJson() already wrote.
        json.addProperty("type", MessageTypeFilter.ADMIN.value)
        return json
    }

    override fun toString(): String = """
            ${super.toString()}
            AdminMessage{}
        """.trimIndent()
}
