package message

import app.callbacks2.JsonHelper
import app.chat2.CoreContext
import com.sendbird.android.shadow.com.google.gson.JsonObject

abstract class BaseMessage {
    lateinit var channel: CoreContext
    var errorCode = 0
    var messageStatus = 0
    val entries: ArrayList<Any?> = ArrayList()
    var requestId: String? = null
    var threadInfo: ThreadInfo? = null
    var isEdited = false
    var createdAt: Long = 0
    var parentMessage: BaseMessage? = null

    companion object {
        val fatalErrorCodes = setOf(800101, 800200, 800210)
    }

    // Missing or unparsable values fall back to the given default.
    fun update(json: JsonObject) {
        this.createdAt = json.getOrDefault("parent_message_id", 0L)
        val threadInfoData = json.getOrDefault<JsonObject?>("thread_info", null)
        // Missing thread info clears any earlier value, while missing parent info leaves
        // parentMessage unchanged.
        this.threadInfo = if (threadInfoData == null) {
            null
        } else {
            // This reads the lateinit channel, so update throws if channel is unset and the JSON
            // has thread or parent info.
            ThreadInfo(channel, threadInfoData)
        }
        this.isEdited = json.getOrDefault("is_reply_to_channel", false)
        val parentInfo = json.getOrDefault<JsonObject?>("parent_message_info", null)
        if (parentInfo != null) {
            // The id is only written when the info already carries one of the id keys.
            if (parentInfo.has("message_id") || parentInfo.has("msg_id")) {
                // A version of zero or less keeps the existing id.
                if (messageVersion > 0) {
                    JsonHelper.addProperty(parentInfo, "message_id", messageVersion)
                }
            }
            // This also covers getOrDefault returning null.
            val type = parentInfo.getOrDefault("type", "UNKNOWN_PARENT_MESSAGE_TYPE") ?: "UNKNOWN_PARENT_MESSAGE_TYPE"
            this.parentMessage = MessageFactory.createMessageByType(this.channel, this.channelEventDispatcher, type, parentInfo)
        }
    }
}
