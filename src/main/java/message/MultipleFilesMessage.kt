/*
 * Models a channel item that holds several uploaded files and optional create params. It is built
 * either from a server-style JSON object or as a locally pending message from params. The JSON
 * constructor reads the "files" array and the "params" object, and toJson writes them back under
 * the same keys. Because of that, snapshot can rebuild a copy by passing toJson output back into
 * the JSON constructor. Params are exposed through createParams only while the sending status is
 * not from the server.
 */
package message

import app.callbacks2.JsonHelper
import app.channel.ChannelEventDispatcher
import app.channel2.BaseChannel
import app.chat.member.Sender
import app.chat2.CoreContext
import app.message.send.MessageType
import app.dispatch.ResultDispatcher
import app.callbacks2.GsonHolder
import com.sendbird.android.params.BaseMessageCreateParams
import com.sendbird.android.params.MultipleFilesMessageCreateParams
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import app.callbacks2.getJsonArrayOrNull
import app.callbacks2.getJsonObjectOrNull
import app.callbacks2.mapSafe
import app.callbacks2.asJsonObjectOrNull

class MultipleFilesMessage : ChannelItem {

    val files: MutableList<UploadedFileInfo> = mutableListOf()
    val params: MultipleFilesMessageCreateParams?

    constructor(
        context: CoreContext,
        channelManager: ChannelEventDispatcher,
        data: JsonObject,
    ) : super(context, channelManager, data) {
        // A missing files array leaves the list empty, and each object read becomes an
        // UploadedFileInfo.
        files.addAll(
            (data.getJsonArrayOrNull("files")
                ?.mapSafe(JsonElement::asJsonObjectOrNull) ?: emptyList())
                .map { UploadedFileInfo(context, it) }
        )
        // Params stay null when the key is absent; otherwise the shared Gson param converter
        // parses them.
        params = data.getJsonObjectOrNull("params")
            ?.let { MultipleFilesMessageCreateParams::class.java.cast(GsonHolder.ParamConverter.fromJson(it, MultipleFilesMessageCreateParams::class.java)) }
    }

    // Creates a locally pending message that is about to be sent.
    constructor(
        channel: BaseChannel,
        channelManager: ChannelEventDispatcher,
        context: CoreContext,
        params: MultipleFilesMessageCreateParams,
    ) : super(
        context,
        channelManager,
        channel,
        ResultDispatcher.nextHashKey(),
        System.currentTimeMillis(),
        Sender.create(context.socket, channel.collectionType),
        SendingStatus.PENDING
    ) {
        // A pending message starts with an empty files list, so only params describe its content.
        this.params = params
    }

    override val messageContent: String get() = message

    /**
     * Editing is refused for every instance, while deletion follows the base rule.
     */
    override fun isEditable(): Boolean = false
    override fun isDeletable(): Boolean = super.isDeletable()

    override fun toJson(): JsonObject {
        return super.toJson().apply {
            addProperty("type", MessageType.FILE_MESSAGE.value)
            addProperty("is_multiple_files_message", true)
            // Files are copied with toList before mapping, so the mapping walks a fixed copy.
            JsonHelper.putArray(this, "files", files.toList().map { file ->
                JsonObject().apply {
                    addProperty("require_auth", file.requireAuth)
                    addProperty("url", file.url)
                    addProperty("file_name", file.name)
                    addProperty("file_type", file.fileType)
                    addProperty("file_size", file.fileSize)
                    add("thumbnails", JsonHelper.toJsonArray(file.thumbnails.map(Thumbnail::toJson)))
                }
            })
            // Params are serialized by the same converter used when reading, which keeps the round
            // trip consistent.
            JsonHelper.putObject(this, "params", params?.let { GsonHolder.ParamConverter.toJson(it) })
        }
    }

    override fun snapshot(): ChannelItem {
        // Extensions are put onto the rebuilt copy after the JSON round trip, so the snapshot
        // keeps them.
        val extras = extensions
        return MultipleFilesMessage(context, channelManager, toJson()).apply { this.extensions.putAll(extras) }
    }

    // Create params are only exposed for messages that did not come from the server.
    override val createParams: BaseMessageCreateParams? get() = this.takeUnless { sendingStatus.isFromServer }?.params
}
