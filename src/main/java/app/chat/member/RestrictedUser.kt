/*
 * Builds a user carrying restriction info from JSON, and round-trips it through JSON and bytes.
 * The caller supplies the restriction type at construction. When decoding, the type is read from
 * "restriction_type" and falls back to MUTED if it is missing, unknown or unreadable. toJson
 * writes the restriction info onto a copy of the parent's JSON.
 */
package app.chat.member

import app.callbacks3.ChatFacade
import app.chat2.CoreContext
import app.log.Logger
import com.google.gson.JsonObject
import app.callbacks2.getOrNull

/**
 * A [User] with restriction info (muted or banned).
 */

class RestrictedUser : User {
    val restrictionInfo: RestrictionInfo

    internal constructor(context: CoreContext, obj: JsonObject, restrictionType: RestrictionType) : super(context, obj) {
        restrictionInfo = RestrictionInfo.from(obj, restrictionType)
    }

    override fun toBytes(): ByteArray {
        return SERIALIZER.serialize(this)
    }

    /**
     * The copy leaves the object returned by super.toJson() unchanged.
     */
    override fun toJson() = super.toJson().deepCopy().also {
        restrictionInfo.writeTo(it)
    }

    override fun toString(): String {
        return "RestrictedUser(restrictionInfo=$restrictionInfo) ${super.toString()}"
    }

    companion object {
        val SERIALIZER = object : ByteSerializer<RestrictedUser>() {
            override fun toJson(instance: RestrictedUser): JsonObject = instance.toJson().deepCopy()
            override fun fromJson(json: JsonObject): RestrictedUser {
                val restrictionTypeValue = try {
                    RestrictionType.fromValue(json.getOrNull<String>("restriction_type"))
                } catch (e: Exception) {
                    Logger.logErrorException(e)
                    null
                }

                // Example: "banned" gives BANNED, while an absent value or "Banned" gives null and
                // so MUTED.
                return RestrictedUser(ChatFacade.getMain(true).sessionHolder, json, restrictionTypeValue ?: RestrictionType.MUTED)
            }
        }
    }

    class RestrictedUserFactory(adapter: ByteSerializer<RestrictedUser>) : SerializerAdapter<RestrictedUser>(adapter)
}
