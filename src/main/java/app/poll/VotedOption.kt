package app.poll

import com.google.gson.JsonObject

/**
 * The new vote count of one option, as a vote event gives it.
 */
class VotedOption(val optionId: Long, val voteCount: Long) {
    companion object {
        fun from(obj: JsonObject?): VotedOption? {
            obj ?: return null
            val id = obj.get("option_id")?.takeIf { it.isJsonPrimitive }?.asLong ?: return null
            val count = obj.get("vote_count")?.takeIf { it.isJsonPrimitive }?.asLong ?: return null
            return VotedOption(id, count)
        }
    }
}
