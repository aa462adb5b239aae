package app.chat.member

import app.chat2.CoreContext
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * A chat user as the chat server describes it: id, nickname, profile image and meta data.
 */
open class User(val context: CoreContext?, obj: JsonObject) {
    var userId: String = obj.stringOrNull("user_id") ?: obj.stringOrNull("guest_id") ?: ""
    var nickname: String = obj.stringOrNull("nickname") ?: obj.stringOrNull("name") ?: ""
    var profileUrl: String = obj.stringOrNull("profile_url") ?: obj.stringOrNull("image") ?: ""
    var isActive: Boolean? = obj.get("is_active")?.takeUnless { it.isJsonNull }?.asBoolean
    var isOnline: Boolean = obj.get("is_online")?.takeUnless { it.isJsonNull }?.asBoolean ?: false
    var lastSeenAt: Long = obj.get("last_seen_at")?.takeUnless { it.isJsonNull }?.asLong ?: 0L
    val metaData: MutableMap<String, String> = mutableMapOf()

    init {
        updateMetaData(obj)
    }

    /** Takes nickname and profile image from the given JSON where it holds them. */
    fun updateProperties(obj: JsonObject) {
        obj.stringOrNull("nickname")?.let { nickname = it }
        obj.stringOrNull("profile_url")?.let { profileUrl = it }
    }

    fun updateMetaData(obj: JsonObject) {
        val meta = obj.get("metadata")?.takeIf { it.isJsonObject }?.asJsonObject ?: return
        synchronized(metaData) {
            meta.entrySet().forEach { (k, v) -> if (v.isJsonPrimitive) metaData[k] = v.asString }
        }
    }

    /** Takes the member's current nickname and profile image; true when anything changed. */
    fun applyMember(member: User): Boolean {
        if (member.userId != userId) return false
        val changed = nickname != member.nickname || profileUrl != member.profileUrl
        nickname = member.nickname
        profileUrl = member.profileUrl
        return changed
    }

    /** True when the update is about this same user. */
    fun matchesUpdate(other: User): Boolean = other.userId == userId

    open fun toJson(): JsonObject = JsonObject().apply {
        addProperty("user_id", userId)
        addProperty("nickname", nickname)
        addProperty("profile_url", profileUrl)
        isActive?.let { addProperty("is_active", it) }
        addProperty("is_online", isOnline)
        addProperty("last_seen_at", lastSeenAt)
        add("metadata", JsonObject().also { m -> synchronized(metaData) { metaData.forEach { (k, v) -> m.addProperty(k, v) } } })
    }

    open fun toBytes(): ByteArray = toJson().toString().toByteArray()

    override fun toString(): String = "User(userId='$userId', nickname='$nickname', profileUrl='$profileUrl')"

    companion object {
        @JvmStatic
        fun fromBytes(context: CoreContext?, data: ByteArray?): User? =
            data?.let { User(context, JsonParser.parseString(String(it)).asJsonObject) }
    }
}

private fun JsonObject.stringOrNull(key: String): String? =
    get(key)?.takeIf { it.isJsonPrimitive }?.asString
