/*
 * Builds a chat member from a JSON object: the initializer reads state, role, block flags and mute
 * details, and toJson writes them back onto a copy of the parent's JSON. The companion CREATOR
 * serializer uses that JSON form for fromJson and turns the member into bytes for toBytes. A field
 * added here must be read in init and written in toJson, or it is lost on a round trip.
 */
package app.chat.member

import app.callbacks3.ChatFacade
import app.channel2.OperatorMode
import app.chat2.CoreContext
import com.google.gson.JsonObject

/**
 * Chat Member
 *
 * Represents a member in a chat group.
 */
class ChatMember(
    context: CoreContext,
    obj: JsonObject
) : User(context, obj) {

    companion object {
        @JvmField
        val CREATOR = object : ByteSerializer<ChatMember>() {
            override fun toJson(instance: ChatMember): JsonObject? {
                return instance.toJson()
            }

            override fun fromJson(obj: JsonObject): ChatMember? {
                // ChatFacade.getMain(true) must return non-null here, or the !! throws a
                // NullPointerException.
                return ChatMember(ChatFacade.getMain(true)!!.sessionHolder, obj)
            }
        }
    }

    /**
     * State of the member
     */
    @JvmField
    var state: MemberState
    /**
     * Role of the member
     */
    @JvmField
    var role: OperatorMode
    /**
     * this member is blocking me.
     */
    @JvmField
    var blockingMe = false

    /**
     * this member is blocked by me.
     */
    @JvmField
    var blockedByMe = false

    /**
     * Indicates if this member is muted
     */
    @JvmField
    var muted = false

    /**
     * Mute settings applied to this member
     */
    @JvmField
    var muteSettings: RestrictionInfo? = null

    init {
        // A missing "state" key falls back to JOINED.
        state = MemberState.Companion.fromValue(JsonObjectExtension.getInParsed<String>(obj, "state", null), MemberState.JOINED)
        role = OperatorMode.Companion.fromValue(JsonObjectExtension.getInParsed<String>(obj, "role", ""))
        blockingMe = JsonObjectExtension.getInParsed<Boolean>(obj, "is_blocking_me", false)
        blockedByMe = JsonObjectExtension.getInParsed<Boolean>(obj, "is_blocked_by_me", false)

        // Parse mute information
        muted = JsonObjectExtension.getInParsed<Boolean>(obj, "is_muted", false)
        // muteSettings is built only when is_muted is true; otherwise it stays null and toJson
        // writes no mute details beyond the flag.
        if (muted) {
            muteSettings = RestrictionInfo.Companion.create(obj, RestrictionType.MUTED)
        }
    }

    override fun toBytes(): ByteArray {
        return CREATOR.serialize(this)
    }

    override fun toJson(): JsonObject {
        // deepCopy means the properties below go onto a copy rather than onto the object
        // super.toJson returns.
        val r = super.toJson().deepCopy()
        // NONE is written as JOINED, so a member in NONE reads back as JOINED after a round trip.
        if (state == MemberState.NONE) r.addProperty("state", MemberState.JOINED.value)
        else r.addProperty("state", state.value)
        r.addProperty("is_blocking_me", blockingMe)
        r.addProperty("is_blocked_by_me", blockedByMe)
        r.addProperty("role", role.value)
        r.addProperty("is_muted", muted)
        muteSettings?.applyTo(r)
        return r
    }

    fun getState(): MemberState {
        return state
    }

    fun applyBlockedByUpdate(sender: Sender) {
        // Updates whose sender fails matchesUpdate are ignored, and only blockedByMe ever changes
        // here.
        if (matchesUpdate(sender).not()) return
        blockedByMe = sender.isBlockedByMe
    }

    override fun toString(): String {
        return """
            ${super.toString()}
            Member{state=$state, isBlockingMe=$blockingMe, isBlockedByMe=$blockedByMe,
            role=$role, isMuted=$muted}
        """.trimIndent()
    }

    /**
     * Adapter for chat members backed by the given serializer
     */
    class Creator(adapter: ByteSerializer<ChatMember>) : SerializerAdapter<ChatMember>(adapter)
}
