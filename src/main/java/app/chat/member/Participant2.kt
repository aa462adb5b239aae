/*
 * Builds a user from JSON plus an is_muted flag, and round-trips it through JSON and bytes. The
 * flag is false when absent or unreadable. toJson adds it to a copy of the parent's JSON. The
 * serializer rebuilds instances against the main facade's session holder.
 */
package app.chat.member

import app.callbacks3.ChatFacade
import app.chat2.CoreContext
import app.log.Logger
import com.google.gson.JsonObject
import app.callbacks2.getOrNull

/**
 * A [User] that also carries its mute state, read from "is_muted".
 */

class Participant2 : User {
    val isMuted: Boolean

    constructor(context: CoreContext, obj: JsonObject) : super(context, obj) {
        // A read failure is logged rather than thrown, so a malformed is_muted becomes false
        // instead of failing construction.
        isMuted = try {
            obj.getOrNull<Boolean>("is_muted")
        } catch (e: Exception) {
            Logger.logErrorException(e)
            null
        } ?: false
    }

    override fun toBytes(): ByteArray {
        return SERIALIZER.serialize(this)
    }

    override fun toJson() = super.toJson().deepCopy().also {
        it.addProperty("is_muted", isMuted)
    }

    override fun toString(): String {
        return "Participant(isMuted=$isMuted) ${super.toString()}"
    }

    companion object {
        val SERIALIZER = object : ByteSerializer<Participant2>() {
            override fun toJson(instance: Participant2): JsonObject = instance.toJson().deepCopy()
            override fun fromJson(json: JsonObject) = Participant2(ChatFacade.getMain(true).sessionHolder, json)
        }
    }

    class ParticipantFactory(adapter: ByteSerializer<Participant2>) : SerializerAdapter<Participant2>(adapter)
}
