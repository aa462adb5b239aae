package app.chat.member

import com.google.gson.JsonObject

/**
 * The restriction (mute or ban) put on a user: its description, when it started and ends, and
 * how long it still lasts (-1 where the server gave no value).
 */
class RestrictionInfo internal constructor(obj: JsonObject, internal val restrictionType: RestrictionType) {
    val description: String? = obj.get("description")?.takeUnless { it.isJsonNull }?.asString
    val startAt: Long = obj.get("start_at")?.takeUnless { it.isJsonNull }?.asLong ?: -1
    val endAt: Long = obj.get("end_at")?.takeUnless { it.isJsonNull }?.asLong ?: -1
    val remainingDuration: Long = obj.get("remaining_duration")?.takeUnless { it.isJsonNull }?.asLong ?: -1

    /** Adds the restriction's fields to the user's JSON. */
    fun writeTo(obj: JsonObject) {
        description?.let { obj.addProperty("description", it) }
        obj.addProperty("start_at", startAt)
        obj.addProperty("end_at", endAt)
        obj.addProperty("remaining_duration", remainingDuration)
        obj.addProperty("restriction_type", restrictionType.value)
    }

    fun applyTo(obj: JsonObject) = writeTo(obj)

    override fun toString() =
        "RestrictionInfo(description=$description, startAt=$startAt, endAt=$endAt, remainingDuration=$remainingDuration, restrictionType=$restrictionType)"

    companion object {
        internal fun from(obj: JsonObject, restrictionType: RestrictionType) = RestrictionInfo(obj, restrictionType)
        internal fun create(obj: JsonObject, restrictionType: RestrictionType) = RestrictionInfo(obj, restrictionType)
    }
}
