package message

import app.callbacks2.getOrNull
import app.chat2.CoreContext
import com.google.gson.JsonObject

/**
 * A thumbnail the server made of an uploaded image: asked for with its largest size, read back
 * with its url and real size.
 */
class Thumbnail(
    val context: CoreContext,
    val requireAuth: Boolean,
    val maxWidth: Int = 0,
    val maxHeight: Int = 0,
    val realWidth: Int = 0,
    val realHeight: Int = 0,
    val url: String = ""
) {
    constructor(context: CoreContext, obj: JsonObject, requireAuth: Boolean) : this(
        context, requireAuth,
        obj.getOrNull<Int>("width") ?: 0, obj.getOrNull<Int>("height") ?: 0,
        obj.getOrNull<Int>("real_width") ?: 0, obj.getOrNull<Int>("real_height") ?: 0,
        obj.getOrNull<String>("url") ?: ""
    )

    fun toJson(): JsonObject = JsonObject().apply {
        addProperty("width", maxWidth)
        addProperty("height", maxHeight)
        addProperty("real_width", realWidth)
        addProperty("real_height", realHeight)
        addProperty("url", url)
    }

    override fun toString(): String = "Thumbnail(url='$url', maxWidth=$maxWidth, maxHeight=$maxHeight)"
}
