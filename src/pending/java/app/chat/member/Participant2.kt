package app.chat.member

import androidx.fragment.app.y_2
import app.callbacks3.ChatFacade
import app.chat2.CoreContext
import app.log.Logger
import com.google.gson.JsonObject
import serializer.BaseAdapter

/**
 * A [User] that also carries its mute state, read from "is_muted".
 */

class Participant2 : User {
    val isMuted: Boolean

    constructor(context: CoreContext, obj: JsonObject) : super(context, obj) {
        // A missing or unreadable "is_muted" is logged and treated as false, so construction never
        // fails on it.
        isMuted = try {
            obj.get2<Boolean>("is_muted")
        } catch (e: Exception) {
            Logger.logException(e)
            null
        } ?: false
    }

    override fun toBytes(): ByteArray {
        return SERIALIZER.E0(this)
    }

    /**
     * Writes "is_muted" back so SERIALIZER can rebuild the same state from toJson output.
     */
    override fun toJson() = super.toJson().p().also {
        it.D("is_muted", isMuted)
    }

    override fun toString(): String {
        return "Participant(isMuted=$isMuted) ${super.toString()}"
    }

    companion object {
        val SERIALIZER = object : y_2<Participant2>() {
            override fun F0(instance: Participant2): JsonObject = instance.toJson().p()
            // Deserializing always binds to the main facade's context, not the one the instance
            // was built with.
            override fun p0(json: JsonObject) = Participant2(ChatFacade.getMain(true).context, json)
        }
    }

    class ParticipantFactory(adapter: y_2<Participant2>) : BaseAdapter<Participant2>(adapter)
}
