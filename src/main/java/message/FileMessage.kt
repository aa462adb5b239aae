package message

import app.channel2.BaseChannel
import app.channel.ChannelEventDispatcher
import app.chat2.CoreContext
import app.chat.member.Sender
import app.callbacks2.JsonHelper
import app.channel2.MessageTypeFilter
import com.sendbird.android.params.FileMessageCreateParams
import com.sendbird.android.params.ScheduledFileMessageCreateParams
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import app.callbacks2.GsonHolder
import app.dispatch.ResultDispatcher

class FileMessage : ChannelItem {
    override val messageContent: String
        get() = message

    fun setPayload(payload: String) {
        // no-op
    }

    private val url: String

    /**
     * Returns whether the file of this message require an auth.
     *
     * @return whether the file require an auth or not.
     */
    val requireAuth: Boolean
    private val fileName: String
    private val fileSize: Int
    private val mimeType: String
    private val fileMessageCreateParams: FileMessageCreateParams? // message creation parameters, if available

    /**
     * Returns url of fileMessage file.
     *
     * @return string of url.
     */
    val fileUrl: String
        get() = fileMessageCreateParams?.fileUrl ?: scheduledFileParams?.fileUrl ?: url

    /**
     * Only set when the scheduled info holds file params; any other params type gives null.
     */
    val scheduledFileParams: ScheduledFileMessageCreateParams?
        get() = scheduledInfo?.scheduledMessageParams as? ScheduledFileMessageCreateParams
    private val defaultThumbnails: List<Thumbnail>

    private val pendingThumbnails: ArrayList<Thumbnail>?

    override fun toJson(): JsonObject {
        val data = super.toJson()
        data.addProperty("type", MessageTypeFilter.FILE.value)
        data.addProperty("require_auth", requireAuth)
        val fileInfo = JsonObject()
        fileInfo.addProperty("url", fileUrl)
        fileInfo.addProperty("name", name)
        fileInfo.addProperty("type", type)
        fileInfo.addProperty("size", size)
        fileInfo.addProperty("data", this.data)
        data.add("file", fileInfo)
        // Serializes pending thumbnails when present, otherwise the parsed ones.
        val thumbs = ArrayList(thumbnails.map { it.toJson() })
        data.add("thumbnails", JsonHelper.toJsonArray(thumbs))
        // Params are written only when present, so server messages carry no "params" key.
        JsonHelper.addIfNonNull(data, "params", fileMessageCreateParams?.let { GsonHolder.serialize(it) })
        return data
    }

    constructor(
        context: CoreContext,
        channelManager: ChannelEventDispatcher,
        obj: JsonObject
    ) : super(context, channelManager, obj) {
        // Each file field falls back to the top-level key when there is no "file" object
        val file = JsonHelper.getOrNull<JsonObject>(obj, "file")
        // If a "file" object is present but lacks "url", this yields "" and never falls back to
        // the top-level key; name, size and type work the same way.
        url = file?.let { JsonHelper.getOrNull<String>(it, "url") ?: "" }
            ?: JsonHelper.getOrNull<String>(obj, "url") ?: ""
        // Unlike the other fields, a "file" object without "require_auth" still falls back to the
        // top-level key, because no default is supplied inside the let.
        requireAuth = file?.let { JsonHelper.getOrNull<Boolean>(it, "require_auth") }
            ?: JsonHelper.getOrNull<Boolean>(obj, "require_auth") ?: false
        fileName = file?.let { JsonHelper.getOrNull<String>(it, "name") ?: "File" }
            ?: JsonHelper.getOrNull<String>(obj, "name") ?: "File"
        fileSize = file?.let { JsonHelper.getOrNull<Int>(it, "size") ?: 0 }
            ?: JsonHelper.getOrNull<Int>(obj, "size") ?: 0
        mimeType = file?.let { JsonHelper.getOrNull<String>(it, "type") ?: "" }
            ?: JsonHelper.getOrNull<String>(obj, "type") ?: ""

        // The "params" key is what toJson writes, so a copied or restored local message keeps its
        // creation parameters.
        fileMessageCreateParams = JsonHelper.getOrNull<JsonObject>(obj, "params")?.let {
            GsonHolder.gson.fromJson(it, FileMessageCreateParams::class.java)
        }
        val thumbnailArray = JsonHelper.getOrNull<JsonArray>(obj, "thumbnails") ?: JsonArray()
        // Entries that are neither objects nor strings are silently dropped; a string entry
        // becomes a thumbnail with only a URL.
        defaultThumbnails = thumbnailArray.mapNotNullTo(ArrayList()) {
            when (it) {
                is JsonObject -> Thumbnail(context, it, requireAuth)
                is JsonPrimitive -> if (it.isString) Thumbnail(context, requireAuth, url = it.asString) else null
                else -> null
            }
        }
        pendingThumbnails = null
    }

    constructor(
        channel: BaseChannel,
        channelManager: ChannelEventDispatcher,
        context: CoreContext,
        params: FileMessageCreateParams
    ) : super(
        context,
        channelManager,
        channel,
        ResultDispatcher.requestIdCounter.incrementAndGet().toString(),
        System.currentTimeMillis(),
        Sender.create(context.socket, channel.collectionType),
        SendingStatus.PENDING
    ) {
        // A pending message has no server file data yet, so the public getters resolve name, size,
        // type and URL from params first.
        url = ""
        // Must be assigned before the thumbnails below, which read requireAuth; a pending message
        // is therefore never treated as requiring auth.
        requireAuth = false
        fileName = ""
        fileSize = 0
        mimeType = ""
        defaultThumbnails = emptyList()
        // Stays null when no thumbnail sizes were requested, so thumbnails falls back to the empty
        // defaultThumbnails.
        pendingThumbnails = params.thumbnailSizes?.mapTo(ArrayList()) {
            Thumbnail(context, requireAuth, it.maxWidth, it.maxHeight)
        }
        this.fileMessageCreateParams = params
    }

    /**
     * The copy round-trips through toJson, so resolved file values, params and the current
     * thumbnails are written out and re-parsed; pending thumbnails come back as default ones.
     */
    override fun snapshot(): ChannelItem =
        FileMessage(context, channelManager, toJson()).also { it.extensions.putAll(extensions) }

    /**
     * Create params are exposed only for locally originated messages, not for ones that came from
     * the server.
     */
    override val createParams: FileMessageCreateParams?
        get() = if (!sendingStatus.isFromServer) {
            fileMessageCreateParams
        } else {
            null
        }

    /**
     * Returns name of file.
     *
     * @return FileMessage file name
     */
    val name: String
        get() = fileMessageCreateParams?.fileName ?: scheduledFileParams?.fileName
        ?: fileName

    /**
     * Returns size of file.
     *
     * @return size of fileMessage file
     */
    val size: Int
        get() = fileMessageCreateParams?.fileSize ?: scheduledFileParams?.fileSize ?: fileSize

    /**
     * Returns thumbnails of image file.
     * If no thumbnail requested when the image has been uploaded or when the image has been received, empty list will be returned.
     *
     * @return thumbnail list of image file
     */
    val thumbnails: List<Thumbnail>
        get() = pendingThumbnails ?: defaultThumbnails

    /**
     * Returns type of fileMessage file.
     *
     * @return type of file message
     */
    val type: String
        get() = fileMessageCreateParams?.mimeType ?: scheduledFileParams?.mimeType ?: mimeType

    /**
     * Returns same as [fileUrl] except for secured URL that requires auth.
     * Auth key of user's session will be appended automatically.
     */
    val authenticatedUrl: String
        get() = if (requireAuth) "$fileUrl?auth=${context.sessionKey}" else fileUrl

    val displayText: String
        get() = name

    override fun toString(): String {
        return "${super.toString()}, FileMessage(requireAuth=$requireAuth, name='$name', size=$size, type='$type', thumbnails=$thumbnails, fileMessageCreateParams=$fileMessageCreateParams)"
    }
}
