// Stand-in for the chat SDK's com.sendbird.android.internal.message.UploadableFileUrlInfo (the SDK
// is not served by any registry): an uploaded file as a message refers to it.
package com.sendbird.android.internal.message

import com.google.gson.JsonObject

data class UploadableFileUrlInfo(
    val fileUrl: String,
    val fileName: String?,
    val fileType: String?,
    val fileSize: Int,
    val requireAuth: Boolean,
    val thumbnails: List<JsonObject>? = null,
) {
    fun toJson(): JsonObject = JsonObject().apply {
        addProperty("url", fileUrl)
        fileName?.let { addProperty("file_name", it) }
        fileType?.let { addProperty("file_type", it) }
        addProperty("file_size", fileSize)
        addProperty("require_auth", requireAuth)
        thumbnails?.let { add("thumbnails", com.google.gson.JsonArray().apply { it.forEach(::add) }) }
    }
}
