package app.chat.member

import androidx.fragment.app.y_2
import app.callbacks3.ChatFacade
import app.chat2.CoreContext
import app.log.Logger
import com.google.gson.JsonObject
import serializer.BaseAdapter

/**
 * A [User] with restriction info (muted or banned).
 */

class RestrictedUser : User {
    val restrictionInfo: MessageExtra

    internal constructor(context: CoreContext, obj: JsonObject, restrictionType: RestrictionType) : super(context, obj) {
        restrictionInfo = MessageExtra.from(obj, restrictionType)
    }

    override fun toBytes(): ByteArray {
        return SERIALIZER.E0(this)
    }

    override fun toJson() = super.toJson().p().also {
        // restrictionInfo adds its fields to the user JSON so p0 can read them back, including
        // "restriction_type" if written.
        restrictionInfo.writeTo(it)
    }

    override fun toString(): String {
        return "RestrictedUser(restrictionInfo=$restrictionInfo) ${super.toString()}"
    }

    companion object {
        val SERIALIZER = object : y_2<RestrictedUser>() {
            override fun F0(instance: RestrictedUser): JsonObject = instance.toJson().p()
            override fun p0(json: JsonObject): RestrictedUser {
                // A failed read of "restriction_type" is logged rather than thrown.
                val restrictionTypeValue = try {
                    json.get2<RestrictionType>("restriction_type")
                } catch (e: Exception) {
                    Logger.logException(e)
                    null
                }

                // Absent or unreadable restriction types fall back to MUTED, so a banned user
                // whose type is lost reloads as muted.
                return RestrictedUser(ChatFacade.getMain(true).context, json, restrictionTypeValue ?: RestrictionType.MUTED)
            }
        }
    }

    class RestrictedUserFactory(adapter: y_2<RestrictedUser>) : BaseAdapter<RestrictedUser>(adapter)
}
