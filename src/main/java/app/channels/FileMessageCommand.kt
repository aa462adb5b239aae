/*
 * Builds the socket payload for a file message. It starts from the shared send-command JSON that
 * toBaseJsonObject returns and then adds fields taken from fileUrlInfo. It also adds a "files"
 * array with one entry for each item in files, each made by that item's toJson. The secondary
 * constructor turns null customType and data into "" and null lists into empty lists. It also
 * fixes position to 0, turns cache off and turns push on before delegating to the primary
 * constructor.
 */
package app.channels

import app.callbacks2.addJsonArrayField
import app.callbacks2.addJsonField
import com.sendbird.android.internal.message.UploadableFileUrlInfo
import com.google.gson.JsonObject
import message.AppleCriticalAlertOptions
import message.MessageMetaArray
import message.RecipientType
import message.ValueMode


internal class FileMessageCommand(
    requestId: String?,
    timestamp: Long,
    channelUrl: String,
    customType: String,
    data: String,
    recipientType: RecipientType,
    mentionedUserIds: List<String>,
    valueMode: ValueMode,
    metaArrays: List<MessageMetaArray>,
    appleCriticalAlertOptions: AppleCriticalAlertOptions?,
    enableCache: Boolean,
    enablePush: Boolean,
    val position: Int,
    val fileUrlInfo: UploadableFileUrlInfo,
    val files: List<UploadableFileUrlInfo>
) : SendCommand(
    commandType = CommandType.FILE,
    requestId = requestId,
    timestamp = timestamp,
    channelUrl = channelUrl,
    customType = customType,
    data = data,
    recipientType = recipientType,
    mentionedUserIds = mentionedUserIds,
    valueMode = valueMode,
    metaArrays = metaArrays,
    appleCriticalAlertOptions = appleCriticalAlertOptions,
    enablePush = enablePush,
    enableCache = enableCache,
) {
    override fun toJsonObject(): JsonObject {
        // The base fields go in first and the file fields are added on top of that same object.
        val jsonObject = toBaseJsonObject()
        val fileUrlInfo = this.fileUrlInfo
        jsonObject.addJsonField("url", fileUrlInfo.fileUrl)
        jsonObject.addJsonField("name", fileUrlInfo.fileName)
        jsonObject.addJsonField("type", fileUrlInfo.fileType)
        // Size goes through addProperty directly, unlike the neighbouring fields, so it is written
        // as a plain number property.
        jsonObject.addProperty("size", fileUrlInfo.fileSize)

        jsonObject.addJsonField("thumbnails", fileUrlInfo.thumbnails)
        val requireAuth = fileUrlInfo.requireAuth
        // The flag is written only when it is true, so a request without auth leaves out
        // "require_auth" entirely instead of sending false.
        if (fileUrlInfo.requireAuth) {
            jsonObject.addJsonField("require_auth", requireAuth)
        }

        // Each extra file is serialized on its own, so an empty files list still goes through
        // addJsonArrayField, with an empty list.
        jsonObject.addJsonArrayField("files", files.map { it.toJson() })
        return jsonObject
    }

    /**
     * This starts as null and, being a var, can be assigned after construction.
     */
    override var response: CommandBuilder? = null

    /** A file message command as the message manager builds it, once the file is uploaded. */
    constructor(
        requestId: String?, requestState: Long, channelUrl: String, data: String?, customType: String?, mentionType: RecipientType,
        mentionedUserIds: List<String>?, pushNotificationDeliveryOption: ValueMode, metaArrays: List<MessageMetaArray>?,
        appleCriticalAlertOptions: AppleCriticalAlertOptions?, replyToChannel: Boolean, isPinnedMessage: Boolean,
        uploadableFileUrlInfo: UploadableFileUrlInfo, uploadableFileUrlInfoList: List<UploadableFileUrlInfo>, fileSize: Int
    ) : this(
        requestId, requestState, channelUrl, customType ?: "", data ?: "", mentionType, mentionedUserIds ?: emptyList(),
        pushNotificationDeliveryOption, metaArrays ?: emptyList(), appleCriticalAlertOptions, false, true, 0,
        uploadableFileUrlInfo, uploadableFileUrlInfoList
    )
}
