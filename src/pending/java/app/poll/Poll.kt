package app.poll

import app.chat2.CoreContext
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import app.log.Logger
import java.math.BigDecimal
import java.math.BigInteger

class Poll constructor(
    @JvmField val context: CoreContext,
    pollId: Long,
    messageId: Long,
    title: String?,
    data: PollData?,
    voterCount: Long,
    options: MutableList<PollOption>?,
    createdBy: String?,
    allowUserSuggestion: Boolean,
    allowMultipleVotes: Boolean,
    createdAt: Long,
    updatedAt: Long,
    closeAt: Long,
    _status: PollStatus,
    votedOptionIds: MutableList<Long>?
){
    companion object {
        @JvmField
        val POLL_TYPE: Int = 0

        @JvmStatic
        fun fromJson(context: CoreContext, json: JsonObject): Poll = PollParser.fromJson(context, json)
    }

    @JvmField
    val pollId: Long = pollId;
    @JvmField
    val messageId: Long = messageId;


    @JvmField
    var title: String? = null;


    @JvmField
    var data: PollData? = null;


    @JvmField
    var voterCount: Long = 0;


    @JvmField
    var options: MutableList<PollOption>?;


    @JvmField
    var createdBy: String? = null;


    @JvmField
    var allowUserSuggestion: Boolean = false;


    @JvmField
    var allowMultipleVotes: Boolean = false;


    @JvmField
    var createdAt: Long = 0;


    @JvmField
    var updatedAt: Long = 0;


    @JvmField
    var closeAt: Long = 0;


    @JvmField
    var status: PollStatus;


    @JvmField
    var votedOptionIds: MutableList<Long>? = null;


    init {
        this.title = title
        this.data = data
        this.voterCount = voterCount
        this.options = options
        this.createdBy = createdBy
        this.allowUserSuggestion = allowUserSuggestion
        this.allowMultipleVotes = allowMultipleVotes
        this.createdAt = createdAt
        this.updatedAt = updatedAt
        this.closeAt = closeAt
        this.status = _status
        this.votedOptionIds = votedOptionIds
    }


    /**
     * Partial update: a key that is absent, null or of the wrong type leaves the current field
     * unchanged, so sending a field as JSON null cannot clear it.
     */
    fun updateFromJson(json: JsonObject) {
        val title: String? = json.getAsOrNull("title");
        if (null != title) {
            this.title = title
        }

        val dataRaw: JsonElement? = json.getAsOrNull("data");
        if(null != dataRaw){
            val newData: PollData? = PollData.PollDataParser.fromJson(dataRaw)
            if (null != newData) {
                this.data = newData
            }
        }

        val voterCount: Long? = json.getAsOrNull("voter_count");
        if (null != voterCount) {
            this.voterCount = voterCount
        }

        // Non-object entries are dropped silently; a present but empty array still replaces the
        // options with an empty list.
        val optionsRaw: JsonArray? = json.getAsOrNull("options");
        if(null != optionsRaw){
            val optionObjects = ArrayList<JsonElement>();
                    for (item in optionsRaw) {
                        if (item.isJsonObject) {
                            optionObjects.add(item);
                        }
                    }
            val newOptions = ArrayList<PollOption>();
                    for (option in optionObjects) {
                        newOptions.add(PollOption.OptionFactory.create(this.context, option.asJsonObject));
                    }
            this.options = newOptions
        }

        val createdBy: String? = json.getAsOrNull("created_by");
        if (null != createdBy) {
            this.createdBy = createdBy
        }

        val allowUserSuggestion: Boolean? = json.getAsOrNull("allow_user_suggestion");
        if (null != allowUserSuggestion) {
            this.allowUserSuggestion = allowUserSuggestion
        }

        val allowMultipleVotes: Boolean? = json.getAsOrNull("allow_multiple_votes");
        if (null != allowMultipleVotes) {
            this.allowMultipleVotes = allowMultipleVotes
        }

        val createdAt: Long? = json.getAsOrNull("created_at");
        if (null != createdAt) {
            this.createdAt = createdAt
        }

        val updatedAt: Long? = json.getAsOrNull("updated_at");
        if (null != updatedAt) {
            this.updatedAt = updatedAt
        }

        val closeAt: Long? = json.getAsOrNull("close_at");
        if (null != closeAt) {
            this.closeAt = closeAt
        }

        // Status strings that PollStatus.from does not map to a value keep the old status.
        val status: String? = json.getAsOrNull("status");
        if(null != status){
            val newStatus: PollStatus? = PollStatus.from(status)
            if (null != newStatus) {
                this.status = newStatus
            }
        }

        // Unlike options, each id is parsed separately so one bad entry is logged and skipped
        // without discarding the rest; for example [3, "x", null, 7] stores [3, 7], and null is
        // skipped without a log line.
        val votedOptionIdsRaw: JsonArray? = json.getAsOrNull("voted_option_ids");
        var newVotedOptionIds: ArrayList<Long>? = null;
        if(null != votedOptionIdsRaw){
            newVotedOptionIds = ArrayList();
                    for (item in votedOptionIdsRaw) {
                        var parsedLong: Long? = null;
                        try {
                                    // A string holding digits such as "12" is accepted here,
                                    // because the Long accessor on a primitive parses string
                                    // content.
                                    parsedLong = item.convertTo<Long>()
                        } catch (ex: Exception) {
                            if(!item.isJsonNull) {
                                Logger.logDevDefault("Json parse expected : " + Long::class.javaObjectType.simpleName + ", actual: " + item)
                            }
                        }
                        if(null != parsedLong){
                            newVotedOptionIds.add(parsedLong);
                        }
                    }
        }
        if (null != newVotedOptionIds) {
            this.votedOptionIds = newVotedOptionIds
        }
    }



    /**
     * Applies the event only when it targets this poll and is not older than the current state.
     * Returns whether it was applied.
     */
    fun applyEvent(event: PollUpdateEvent): Boolean {
        if (this.pollId != event.pollId) {
            Logger.logWarn("current poll id is $pollId but tried to apply PEDI with poll id ${event.pollId}")
            return false
        }
        val payload = event.payload ?: return false
        // A missing "updated_at" counts as -1, so only the event's option timestamps can then make
        // it look newer.
        val newUpdatedAt = payload.getAsOrNull<Long>("updated_at") ?: -1L
        val newOptions = payload.getAsOrNull<JsonArray>("options")
            ?.filter { it.isJsonObject }
            ?.map { PollOption.OptionFactory.fromJson(context, it.asJsonObject) }
            ?: emptyList()
        // Each side's freshness is the larger of the poll's own timestamp and its newest option
        // timestamp; ties are applied.
        val maxUpdatedOptionValue = options?.maxByOrNull { it.updatedAt }?.updatedAt ?: -1L
        val newMaxUpdatedOptionValue = newOptions.maxByOrNull { it.updatedAt }?.updatedAt ?: -1L
        if (maxOf(updatedAt, maxUpdatedOptionValue) > maxOf(newUpdatedAt, newMaxUpdatedOptionValue)) {
            Logger.logInfo("current poll's updated at(${updatedAt}) is bigger than event's updated at(${event.payload}).")
            return false
        }
        updateFromJson(payload)
        // Keeps only votes for option ids that still exist after the update, and collapses
        // duplicate ids.
        val optionIds = options?.map { it.id }?.toSet() ?: emptySet()
        votedOptionIds = votedOptionIds?.toSet()?.intersect(optionIds)?.toMutableList()
        return true
    }

    fun applyVote(event: PollVoteEvent): Boolean {
        // A vote for another poll leaves this one unchanged and returns false.
        if (pollId != event.pollId) {
            Logger.logWarn("current poll id is $pollId but tried to apply VOTE with poll id ${event.pollId}")
            return false
        }
        val json = event.json
        for (option in options ?: emptyList<PollOption>()) {
            val ts = json?.getAsOrNull<Long>("ts") ?: -1L
            // A missing "ts" reads as -1, so the whole event is treated as malformed and no option
            // count changes.
            if (event.pollId != -1L && ts != -1L) {
                // Counts are only taken when the event is at least as new as the option's last
                // update, so an older event can never overwrite a newer count.
                if (option.updatedAt <= ts) {
                    val updatedOptionCounts: JsonArray = json?.getAsOrNull<JsonArray>("updated_vote_counts") ?: JsonArray(0)
                    // Entries that aren't objects, or that VotedOption.from rejects, are dropped.
                    val votedOptions = updatedOptionCounts.mapNotNull { VotedOption.from(it as? JsonObject) }
                    // An option missing from "updated_vote_counts" keeps its count and timestamp.
                    votedOptions.find { option.id == it.optionId }?.let {
                        option.voteCount = it.voteCount
                        option.updatedAt = ts
                    }
                }
            } else {
                Logger.logWarn(json.toString() + "malformed data from server:")
            }
        }
        // The poll's own fields are refreshed even when every option was skipped.
        json?.let { updateFromJson(it) }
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
        return pollId == other.pollId && messageId == other.messageId
    }

    override fun hashCode(): Int = 31 * pollId.hashCode() + messageId.hashCode()

    fun toJson(): JsonObject {
        val json = JsonObject()
        json.addProperty("id", pollId)
        json.addProperty("message_id", messageId)
        json.addProperty("title", title)
        json.add("data", data?.let { JsonObject().apply { addProperty("text", it.text) } })
        json.addProperty("voter_count", voterCount)
        json.add("options", JsonArray().apply { options?.forEach { add(it.toJson()) } })
        json.addProperty("created_by", createdBy)
        json.addProperty("allow_user_suggestion", allowUserSuggestion)
        json.addProperty("allow_multiple_votes", allowMultipleVotes)
        json.addProperty("created_at", createdAt)
        json.addProperty("updated_at", updatedAt)
        json.addProperty("close_at", closeAt)
        json.addProperty("status", status.value)
        json.add("voted_option_ids", JsonArray().apply { votedOptionIds?.forEach { add(JsonPrimitive(it)) } })
        return json
    }

    override fun toString(): String = "Poll(id=$pollId, messageId=$messageId, title='$title', data=$data, " +
        "voterCount=$voterCount, options=$options, createdBy=$createdBy, allowUserSuggestion=$allowUserSuggestion, " +
        "allowMultipleVotes=$allowMultipleVotes, createdAt=$createdAt, updatedAt=$updatedAt, closeAt=$closeAt, " +
        "status=$status, votedPollOptionIds=$votedOptionIds)"

    // Builds a poll from its JSON form; missing or mismatched values fall back to defaults.
    object PollParser {
        @JvmStatic
        fun fromJson(context: CoreContext, obj: JsonObject): Poll {
            // A missing id becomes -1.
            val pollId = obj.getAsOrNull<Long>("id") ?: -1L
            val messageId = obj.getAsOrNull<Long>("message_id") ?: 0L
            val title = obj.getAsOrNull<String>("title") ?: "DEFAULT_POLL_TITLE"
            val data = PollData.PollDataParser.fromJson(obj.get("data"))
            // -1 marks an unknown voter count, distinct from a real count of zero.
            val voterCount = obj.getAsOrNull<Long>("voter_count") ?: -1L
            val options = obj.getAsOrNull<JsonArray>("options")
                ?.filter { it.isJsonObject }
                ?.map { PollOption.OptionFactory.fromJson(context, it.asJsonObject) }?.toMutableList() ?: mutableListOf()
            val createdBy = obj.getAsOrNull<String>("created_by") ?: "POLL_DETAILS_DEFAULT_CREATED_BY"
            val allowUserSuggestion = obj.getAsOrNull<Boolean>("allow_user_suggestion") ?: false
            val allowMultipleVotes = obj.getAsOrNull<Boolean>("allow_multiple_votes") ?: false
            // Timestamps default to -1 when absent or unreadable.
            val createdAt = obj.getAsOrNull<Long>("created_at") ?: -1L
            val updatedAt = obj.getAsOrNull<Long>("updated_at") ?: -1L
            val closeAt = obj.getAsOrNull<Long>("close_at") ?: -1L
            val status = PollStatus.fromValue(obj.getAsOrNull<String>("status"))
            // Ids that do not convert to Long are skipped one by one; a missing array gives an
            // empty list.
            val votedOptionIds = obj.getAsOrNull<JsonArray>("voted_option_ids")
                ?.mapNotNull { e -> e.takeIf { it.isJsonPrimitive }?.let { runCatching { it.asLong }.getOrNull() } }
                ?.toMutableList() ?: mutableListOf()
            return Poll(context, pollId, messageId, title, data, voterCount, options,
                createdBy, allowUserSuggestion, allowMultipleVotes, createdAt, updatedAt,
                closeAt, status, votedOptionIds)
        }
    }
}

// Converts the element through the accessor that matches the requested type.
private inline fun <reified T> JsonElement.convertTo(): T? = when (T::class) {
    Byte::class -> asByte as T
    Short::class -> asShort as T
    Int::class -> asInt as T
    Long::class -> asLong as T
    Float::class -> asFloat as T
    Double::class -> asDouble as T
    BigDecimal::class -> asBigDecimal as T
    BigInteger::class -> asBigInteger as T
    Char::class -> asCharacter as T
    String::class -> asString as T
    Boolean::class -> asBoolean as T
    JsonObject::class -> asJsonObject as T
    JsonPrimitive::class -> asJsonPrimitive as T
    JsonArray::class -> asJsonArray as T
    JsonNull::class -> asJsonNull as T
    JsonElement::class -> this as T
    else -> null
}

// Reads the value under the key as the requested type; failures are logged and give null.
private inline fun <reified T> JsonObject.getAsOrNull(key: String): T? {
    // A present key holding JSON null is not caught here; it falls through to the else branch and
    // also gives null.
    if (!has(key)) {
        return null
    }
    return try {
        // Only primitives go through convertTo; objects and arrays are cast unchecked, so a
        // mismatch fails only where the caller uses the value, and the outer catch never sees it.
        when (get(key)) {
            is JsonPrimitive -> {
                val element = get(key)
                try {
                    // For a Long request a fractional number such as 2.9 is narrowed rather than
                    // rejected, so voter counts and timestamps are not checked for being whole.
                    element.convertTo<T>()
                } catch (ex: Exception) {
                    // Inside this branch the element is always a primitive, so this check is
                    // always true and every failed conversion is logged.
                    if (element !is JsonNull) {
                        Logger.logDevDefault("Json parse expected : " + T::class.java.simpleName + ", actual: " + element)
                    }
                    null
                }
            }
            is JsonObject -> get(key) as T
            is JsonArray -> get(key) as T
            else -> null
        }
    } catch (ex: Exception) {
        // The outer catch covers failures outside the conversion, which are logged as exceptions
        // instead of type mismatches.
        Logger.logErrorException(ex)
        null
    }
}
