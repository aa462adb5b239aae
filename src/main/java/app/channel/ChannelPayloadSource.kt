package app.channel

import app.channels.ChannelCommand
import app.channels.CommandType
import app.chat2.CoreContext
import com.google.gson.JsonObject

/**
 * A channel event (SYEV) from the chat server: the whole event [json], its "data" object
 * ([payload]) and the client [context] that builds members from it. The reader classes of this
 * folder (FreezeReader, InvitedAtReader, InviteesExtractor, ...) each read one of its fields.
 */
class ChannelPayloadSource(val context: CoreContext, json: String?) : ChannelCommand(CommandType.SYEV, json) {
    /** The event's "data" object; empty when the event has none. */
    val payload: JsonObject = getJsonObject().get("data")?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()

    /** When the invited user was invited, read once on first use. */
    val invitedAt: Long? by lazy(InvitedAtReader(this))

    /** The event's "channel" object, if it carries one. */
    fun channelJson(): JsonObject? = json.get("channel")?.takeIf { it.isJsonObject }?.asJsonObject
}
