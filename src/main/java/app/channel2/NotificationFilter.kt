package app.channel2

import app.callbacks2.getOrNull
import app.error.ServiceException
import com.google.gson.JsonObject

/**
 * A category of a feed channel's notifications, as the server lists them; a category without an id
 * can't be read.
 */
class NotificationFilter(obj: JsonObject) {
    val id: Long = obj.getOrNull<Long>("id") ?: throw ServiceException("Notification category without id: $obj", 800130)
    val name: String = obj.getOrNull<String>("name") ?: ""
    val isDefault: Boolean = obj.getOrNull<Boolean>("is_default") ?: false

    override fun toString(): String = "NotificationFilter(id=$id, name='$name', isDefault=$isDefault)"
}
