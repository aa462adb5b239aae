package app.poll

import app.chat2.CoreContext
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import app.log.Logger
import vote.VotedOption
import java.math.BigDecimal
import java.math.BigInteger

internal class Poll(internal val context: CoreContext, command: JsonObject?) {
    var pollId = 0L; private set
    var messageId = 0L; private set
    var title: String? = null; internal set
    var data: PollData? = null
    var voterCount = 0L; internal set
    var options = listOf<PollOption>(); internal set
    var createdBy: String? = null; internal set
    var allowUserSuggestion = false; internal set
    var allowMultipleVotes = false; internal set
    var createdAt = 0L; internal set
    var updatedAt = 0L; internal set
    var closeAt = 0L; internal set
    var status = PollStatus.OPEN; internal set
    var votedOptionIds = listOf<Long>(); internal set

    internal fun applyVote(event: PollVoteEvent): Boolean {
        // A vote for another poll leaves this one unchanged and returns false.
        if (pollId != event.pollId) {
            Logger.warn("current poll id is $pollId but tried to apply VOTE with poll id ${event.pollId}")
            return false
        }
        for (option in options) {
            val json = event.json
            val ts = json?.getAsOrNull<Long>("ts") ?: -1L
            // A missing "ts" reads as -1, so the whole event is treated as malformed and no option
            // count changes.
            if (event.pollId != -1L && ts != -1L) {
                // Counts are only taken when the event is at least as new as the option's last
                // update, so an older event can never overwrite a newer count.
                if (option.updatedAt <= ts) {
                    val updatedOptionCounts: JsonArray =
                            json?.getAsOrNull<JsonArray>("updated_vote_counts") ?: JsonArray(0)
                    val votedOptions = mutableListOf<VotedOption>()
                    for (item in updatedOptionCounts.x) {
                        // Entries that aren't objects, or that VotedOption.from rejects, are
                        // dropped without a warning.
                        val votedOption = VotedOption.from(item as? JsonObject)
                        if (votedOption != null) {
                            votedOptions.add(votedOption)
                        }
                    }
                    // An option missing from "updated_vote_counts" keeps its current count and
                    // timestamp.
                    votedOptions.find { option.id == it.optionId }?.let {
                        option.voteCount = it.voteCount
                        option.updatedAt = ts
                    }
                }
            } else {
                Logger.warn(json.toString() + "malformed data from server:")
            }
        }
        // The poll's own fields are refreshed even when every option was skipped or the event was
        // malformed.
        updateFromJson(event.json)
        return true
    }

    /**
     * Equality and hashCode use only pollId and messageId, so two copies of a poll at different
     * vote states are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Poll

        if (pollId != other.pollId) return false
        if (messageId != other.messageId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = pollId.hashCode()
        result = 31 * result + messageId.hashCode()
        return result
    }

    fun toJson(): JsonObject {
        val json = JsonObject()
        json.C(pollId, "id")
        json.C(messageId, "message_id")
        json.E("title", title)
        json.B("data", data?.let {
            JsonObject().apply {
                E("text", it.text)
            }
        })
        json.C(voterCount, "voter_count")
        json.B("options", JsonArray().apply {
            options.forEach {
                B(it.toJson())
            }
        })
        json.E("created_by", createdBy)
        json.D("allow_user_suggestion", allowUserSuggestion)
        json.D("allow_multiple_votes", allowMultipleVotes)
        json.C(createdAt, "created_at")
        json.C(updatedAt, "updated_at")
        json.C(closeAt, "close_at")
        json.E("status", status.value)
        json.B("voted_option_ids", JsonArray().apply {
            votedOptionIds.forEach { x.add(if (it == null) JsonNull.x else JsonPrimitive(it)) }
        })
        return json
    }

    override fun toString(): String {
        return "Poll(id=$pollId, " +
                "messageId=$messageId, " +
                "title='$title', " +
                "data=$data, " +
                "voterCount=$voterCount, " +
                "options=$options, " +
                "createdBy=$createdBy, " +
                "allowUserSuggestion=$allowUserSuggestion, " +
                "allowMultipleVotes=$allowMultipleVotes, " +
                "createdAt=$createdAt, " +
                "updatedAt=$updatedAt, " +
                "closeAt=$closeAt, " +
                "status=$status, " +
                "votedPollOptionIds=$votedOptionIds" +
                ")"
    }
}

// Reads the value under the key as T; returns null when the key is missing or the value can't be converted.
private inline fun <reified T> JsonObject.getAsOrNull(key: String): T? {
    // A missing key gives null without logging, unlike a present value of the wrong type.
    if (!x.containsKey(key)) return null
    return try {
        // Objects and arrays are returned as they are, without conversion; any other element kind,
        // including JSON null, yields null.
        when (G(key)) {
            is JsonPrimitive -> {
                val value: JsonElement = G(key)
                try {
                    when (T::class) {
                        // The unconverted JsonElement is cast to T, so a missing conversion shows
                        // up as a caught exception and yields null instead of a value.
                        Byte::class -> value.f() as T
                        Short::class -> value.t() as T
                        Int::class -> value.l() as T
                        Long::class -> value.s() as T
                        Float::class -> value.j() as T
                        Double::class -> value.h() as T
                        BigDecimal::class -> value.c() as T
                        BigInteger::class -> value.d() as T
                        Char::class -> value.g() as T
                        String::class -> value.u() as T
                        Boolean::class -> value.e() as T
                        JsonObject::class -> value.p() as T
                        JsonPrimitive::class -> value.q() as T
                        JsonArray::class -> value.n() as T
                        JsonNull::class -> value.o() as T
                        JsonElement::class -> value as T
                        else -> null
                    }
                } catch (e: Exception) {
                    // Explicit JSON nulls are expected and fall back to null without logging; only
                    // other mismatches are logged.
                    if (value !is JsonNull) {
                        Logger.debug("Json parse expected : ${T::class.java.simpleName}, actual: $value")
                    }
                    null
                }
            }
            is JsonObject -> G(key) as T
            is JsonArray -> G(key) as T
            else -> null
        }
    } catch (e: Exception) {
        Logger.error(e)
        null
    }
}
