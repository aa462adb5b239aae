/*
 * Holds one chat poll's state and keeps it current from server JSON. PollParser.fromJson builds a
 * Poll and fills defaults for missing values. updateFromJson overwrites only the fields a payload
 * carries. applyEvent and applyVote first check the poll id, and applyEvent also checks
 * timestamps, before both pass the payload to updateFromJson. toJson writes the state back under
 * the same snake_case keys, and the companion init pairs it with PollParser in a TypeAdapter. The
 * private JSON helpers at the bottom convert elements to a requested type and turn failures into
 * logged nulls.
 */
package app.poll

import app.callbacks2.TypeAdapter
import app.callbacks3.ChatFacade
import app.chat2.CoreContext
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import app.log.Logger
import java.math.BigDecimal
import java.math.BigInteger

/**
 * Only pollId and messageId are immutable. They alone define equality, so every other field can be
 * changed in place by the update methods without affecting hashing.
 */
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

        /**
         * The anonymous TypeAdapter instance is created only for its side effect and never stored; it
         * pairs toJson with PollParser.fromJson for Poll.
         */
        init {
            object : TypeAdapter<Poll>() {
                override fun toJson(instance: Poll): JsonObject {
                    return instance.toJson()
                }

                override fun fromJson(json: JsonObject): Poll {
                    // No Poll instance exists yet during deserialization, so the CoreContext comes
                    // from ChatFacade.getMain(false).sessionHolder rather than from an instance's
                    // context.
                    return PollParser.fromJson(ChatFacade.getMain(false).sessionHolder, json)
                }
            }
        }
    }

    /**
     * Together with messageId, this is the whole identity used by equals and hashCode. applyEvent
     * and applyVote compare it against the event's pollId.
     */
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


    /**
     * Has no initializer because the init block below always assigns it from the constructor
     * argument.
     */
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


    /**
     * Non-null and assigned only in init, so PollParser must always supply a status.
     */
    @JvmField
    var status: PollStatus;


    /**
     * applyEvent trims this list to ids that still appear in options.
     */
    @JvmField
    var votedOptionIds: MutableList<Long>? = null;


    /**
     * Property initializers above run first, in declaration order, so their defaults such as null
     * or 0 are immediately replaced by the constructor arguments here.
     */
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
     * Applies a partial update. Each key changes its field only when it is present and converts to
     * the expected type; a missing key, a JSON null or a mismatched value keeps the old value. For
     * example, {"title":"A","voter_count":"x"} changes only title.
     */
    fun updateFromJson(json: JsonObject) {
        val title: String? = json.getAsOrNull("title");
        if (null != title) {
            this.title = title;
        }

        val dataRaw: JsonElement? = json.getAsOrNull("data");
        if(null != dataRaw){
            // A payload whose data the parser rejects with null leaves the previous data in place.
            val newData: PollData? = PollData.PollDataParser.fromJson(dataRaw)
            if (null != newData) {
                this.data = newData;
            }
        }

        val voterCount: Long? = json.getAsOrNull("voter_count");
        if (null != voterCount) {
            this.voterCount = voterCount;
        }

        val optionsRaw: JsonArray? = json.getAsOrNull("options");
        if(null != optionsRaw){
            // Non-object entries are dropped first. Whenever the array is present, the option list
            // is replaced as a whole, so an empty array clears all options.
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
            this.options = newOptions;
        }

        val createdBy: String? = json.getAsOrNull("created_by");
        if (null != createdBy) {
            this.createdBy = createdBy;
        }

        val allowUserSuggestion: Boolean? = json.getAsOrNull("allow_user_suggestion");
        if (null != allowUserSuggestion) {
            this.allowUserSuggestion = allowUserSuggestion;
        }

        val allowMultipleVotes: Boolean? = json.getAsOrNull("allow_multiple_votes");
        if (null != allowMultipleVotes) {
            this.allowMultipleVotes = allowMultipleVotes;
        }

        val createdAt: Long? = json.getAsOrNull("created_at");
        if (null != createdAt) {
            this.createdAt = createdAt;
        }

        val updatedAt: Long? = json.getAsOrNull("updated_at");
        if (null != updatedAt) {
            this.updatedAt = updatedAt;
        }

        val closeAt: Long? = json.getAsOrNull("close_at");
        if (null != closeAt) {
            this.closeAt = closeAt;
        }

        val status: String? = json.getAsOrNull("status");
        if(null != status){
            // A status string that PollStatus.from maps to null leaves the current status
            // unchanged.
            val newStatus: PollStatus? = PollStatus.from(status)
            if (null != newStatus) {
                this.status = newStatus;
            }
        }

        // Entries that fail conversion are skipped, and they are logged unless they are JSON null.
        // For example, ["3", 4, null] gives [3, 4], because Gson parses numeric strings through
        // asLong. An absent key leaves the list untouched, while an empty array empties it.
        val votedOptionIdsRaw: JsonArray? = json.getAsOrNull("voted_option_ids");
        var newVotedOptionIds: ArrayList<Long>? = null;
        if(null != votedOptionIdsRaw){
            newVotedOptionIds = ArrayList();
                    for (item in votedOptionIdsRaw) {
                        var parsedLong: Long? = null;
                        try {
                                    parsedLong = item.convertTo<Long>()
                        } catch (ex: Exception) {
                            if(!item.isJsonNull) {
                                Logger.log("Json parse expected : " + Long::class.javaObjectType.simpleName + ", actual: " + item)
                            }
                        }
                        if(null != parsedLong){
                            newVotedOptionIds.add(parsedLong);
                        }
                    }
        }
        if (null != newVotedOptionIds) {
            this.votedOptionIds = newVotedOptionIds;
        }
    }


    /**
     * Returns false without changing anything when the ids differ, when the payload is null, or
     * when the payload is older than the current state. Otherwise it merges the payload and
     * returns true.
     */
    fun applyEvent(event: PollUpdateEvent): Boolean {
        if (this.pollId != event.pollId) {
            Logger.warning("current poll id is $pollId but tried to apply PEDI with poll id ${event.pollId}")
            return false
        }
        if (event.payload == null) return false
        // A missing updated_at counts as -1, so only option timestamps can make such a payload
        // current.
        val newUpdatedAt = event.payload.getOrNullAs<Long>("updated_at") ?: -1L
        val newOptions = event.payload.getOrNullAs<JsonArray>("options")
            ?.filter { it.isJsonObject }
            ?.map { PollOption.OptionFactory.fromJson(context, it.asJsonObject) }
            ?: emptyList()
        // The freshness of each side is the newest of the poll's own updatedAt and its options'
        // updatedAt values. Missing values count as -1.
        val maxUpdatedOptionValue = options?.maxByOrNull { it.updatedAt }?.updatedAt ?: -1L
        val newMaxUpdatedOptionValue = newOptions.maxByOrNull { it.updatedAt }?.updatedAt ?: -1L

        // Example: the current updatedAt is 100 and the newest option is at 120, giving 120. The
        // event has updated_at 110 and no options, giving 110. Since 120 > 110, the event is
        // rejected. Equal values pass, so a tie is applied.
        if (maxOf(updatedAt, maxUpdatedOptionValue) > maxOf(newUpdatedAt, newMaxUpdatedOptionValue)) {
            Logger.info("current poll's updated at(${updatedAt}) is bigger than event's updated at(${event.payload}).")
            return false
        }
        updateFromJson(event.payload)
        // Intersecting with the current option ids drops ids whose options disappeared in the
        // update and removes duplicates. The order of the existing list is kept, and a null list
        // stays null.
        votedOptionIds = votedOptionIds?.toSet()?.intersect(options.orEmpty().map { it.id }.toSet())?.toMutableList()
        return true
    }


    /**
     * After the id check, each option takes its vote count from updated_vote_counts only if the
     * option is not newer than the event's ts. The whole event JSON is then merged through
     * updateFromJson. The method returns true whenever the ids match.
     */
    @JvmName("applyVote")
    internal fun applyVote(event: PollVoteEvent): Boolean {
        if (pollId != event.pollId) {
            Logger.warn("current poll id is $pollId but tried to apply VOTE with poll id ${event.pollId}")
            return false
        }
        for (option in options.orEmpty()) {
            val json = event.json
            val ts = json?.getAsOrNull<Long>("ts") ?: -1L
            // When ts is missing it is -1, so the counts are skipped and a warning is logged once
            // per option.
            if (event.pollId != -1L && ts != -1L) {
                // Example: an option with updatedAt 50 and ts 60 qualifies. If an entry has a
                // matching optionId and voteCount 12, the option gets voteCount 12 and updatedAt
                // 60.
                if (option.updatedAt <= ts) {
                    val updatedOptionCounts: JsonArray =
                            json?.getAsOrNull<JsonArray>("updated_vote_counts") ?: JsonArray(0)
                    val votedOptions = mutableListOf<VotedOption>()
                    for (item in updatedOptionCounts) {
                        // Items that are not objects reach VotedOption.from as null. Any item it
                        // maps to null is skipped.
                        val votedOption = VotedOption.from(item as? JsonObject)
                        if (votedOption != null) {
                            votedOptions.add(votedOption)
                        }
                    }
                    // An option with no matching entry keeps its count and timestamp.
                    votedOptions.find { option.id == it.optionId }?.let {
                        option.voteCount = it.voteCount
                        option.updatedAt = ts
                    }
                }
            } else {
                Logger.warn(json.toString() + "malformed data from server:")
            }
        }
        // This merge also runs when ts was missing, so poll-level fields in the event still apply.
        event.json?.let { updateFromJson(it) }
        return true
    }

    /**
     * The javaClass comparison makes an instance of a subclass unequal to a Poll with the same
     * ids.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Poll

        if (pollId != other.pollId) return false
        if (messageId != other.messageId) return false

        return true
    }

    /**
     * Combines the same two ids that equals compares, so equal polls hash alike.
     */
    override fun hashCode(): Int {
        var result = pollId.hashCode()
        result = 31 * result + messageId.hashCode()
        return result
    }

    /**
     * Writes the keys that PollParser reads. Of data, only its text is written. A null title or
     * data becomes JSON null, which PollParser later reads as absent; for example, a null title
     * comes back as the placeholder title. A null options or votedOptionIds list is written as an
     * empty array.
     */
    fun toJson(): JsonObject {
        val json = JsonObject()
        json.addProperty("id", pollId)
        json.addProperty("message_id", messageId)
        json.addProperty("title", title)
        json.add("data", data?.let {
            JsonObject().apply {
                addProperty("text", it.text)
            }
        })
        json.addProperty("voter_count", voterCount)
        json.add("options", JsonArray().apply {
            options?.forEach {
                add(it.toJson())
            }
        })
        json.addProperty("created_by", createdBy)
        json.addProperty("allow_user_suggestion", allowUserSuggestion)
        json.addProperty("allow_multiple_votes", allowMultipleVotes)
        json.addProperty("created_at", createdAt)
        json.addProperty("updated_at", updatedAt)
        json.addProperty("close_at", closeAt)
        // Writes the status's value string, which PollParser turns back into a status through
        // PollStatus.fromValue.
        json.addProperty("status", status.value)
        json.add("voted_option_ids", JsonArray().apply {
            votedOptionIds?.forEach { add(JsonPrimitive(it)) }
        })
        return json
    }

    /**
     * The voted ids are printed under the label votedPollOptionIds, and title is printed in
     * quotes.
     */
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

    // Builds a poll from its JSON form; missing or mismatched values fall back to defaults.
    object PollParser {
        /**
         * Fills -1 for a missing id, voter count and timestamps, 0 for messageId, and placeholder
         * strings for title and createdBy. For example, {"id":5} gives pollId 5, messageId 0, the
         * placeholder title, and empty options and votedOptionIds. Unlike updateFromJson, this
         * method always produces non-null lists.
         */
        @JvmStatic
        fun fromJson(context: CoreContext, obj: JsonObject): Poll {
            val pollId = obj.valueOrNull<Long>("id") ?: -1L
            val messageId = obj.valueOrNull<Long>("message_id") ?: 0L
            val title = obj.valueOrNull<String>("title") ?: "DEFAULT_POLL_TITLE"
            // Passes the raw element, which is null when the key is absent, and leaves its
            // handling to PollDataParser.
            val data = PollData.PollDataParser.fromJson(obj.get("data"))
            val voterCount = obj.valueOrNull<Long>("voter_count") ?: -1L
            val options = obj.valueOrNull<JsonArray>("options")
                ?.filter { it.isJsonObject }
                ?.map { PollOption.OptionFactory.fromJson(context, it.asJsonObject) }?.toMutableList() ?: mutableListOf()
            val createdBy = obj.valueOrNull<String>("created_by") ?: "POLL_DETAILS_DEFAULT_CREATED_BY"
            val allowUserSuggestion = obj.valueOrNull<Boolean>("allow_user_suggestion") ?: false
            val allowMultipleVotes = obj.valueOrNull<Boolean>("allow_multiple_votes") ?: false
            val createdAt = obj.valueOrNull<Long>("created_at") ?: -1L
            val updatedAt = obj.valueOrNull<Long>("updated_at") ?: -1L
            val closeAt = obj.valueOrNull<Long>("close_at") ?: -1L
            // The status string, or null when it is missing or not a string, goes to fromValue.
            // That call must return a non-null PollStatus for the constructor.
            val status = PollStatus.fromValue(obj.valueOrNull<String>("status"))
            val votedOptionIds = obj.valueOrNull<JsonArray>("voted_option_ids")?.let { array ->
                val ids = mutableListOf<Long>()
                for (element in array) {
                    // Elements that cannot be read as Long are skipped, with a log unless they are
                    // JSON null.
                    element.asValueOrNull<Long>()?.let { ids.add(it) }
                }
                ids
            } ?: mutableListOf()
            return Poll(context, pollId, messageId, title, data, voterCount, options,
                createdBy, allowUserSuggestion, allowMultipleVotes, createdAt, updatedAt,
                closeAt, status, votedOptionIds)
        }

        // Reads the value under key as T; objects and arrays are cast directly, primitives converted.
        // Any failure is logged and yields null.
        private inline fun <reified T : Any> JsonObject.valueOrNull(key: String): T? {
            // A JSON null value is not a JsonPrimitive, so it falls to the else branch and yields
            // null silently. Because T is reified, the object and array casts are checked. For
            // example, asking for JsonArray where an object is stored throws ClassCastException,
            // which is logged and yields null.
            if (!has(key)) return null
            return try {
                when (get(key)) {
                    is JsonPrimitive -> get(key).asValueOrNull<T>()
                    is JsonObject -> get(key) as T
                    is JsonArray -> get(key) as T
                    else -> null
                }
            } catch (e: Exception) {
                Logger.logException(e)
                null
            }
        }

        // Converts this element to T; a mismatch is logged unless the element is a JSON null.
        private inline fun <reified T : Any> JsonElement.asValueOrNull(): T? =
            try {
                // Requested types not listed here give null directly, without an exception or a
                // log. Gson accessor failures, such as asLong on "abc", throw and are caught
                // below.
                when (T::class) {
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
            } catch (e: Exception) {
                if (this !is JsonNull) {
                    Logger.logMessage("Json parse expected : ${T::class.java.simpleName}, actual: $this")
                }
                null
            }
    }
}

// Converts the element through the accessor that matches the requested type.
private inline fun <reified T> JsonElement.convertTo(): T? = when (T::class) {
    // This function has no try block, so accessor exceptions reach the caller. updateFromJson and
    // getAsOrNull catch them.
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
    // Catches failures at two levels. Primitive conversion failures are logged through log and
    // skip JSON nulls. Failed casts of objects or arrays reach the outer catch and go to
    // logException.
    if (!has(key)) {
        return null
    }
    return try {
        when (get(key)) {
            is JsonPrimitive -> {
                val element = get(key)
                try {
                    element.convertTo<T>()
                } catch (ex: Exception) {
                    if (element !is JsonNull) {
                        Logger.log("Json parse expected : " + T::class.java.simpleName + ", actual: " + element)
                    }
                    null
                }
            }
            is JsonObject -> get(key) as T
            is JsonArray -> get(key) as T
            else -> null
        }
    } catch (ex: Exception) {
        Logger.logException(ex)
        null
    }
}


// Reads the member under [key] as [T]; yields null when it is missing, of another type or unreadable.
private inline fun <reified T> JsonObject.getOrNullAs(key: String): T? {
    // This helper has the same shape as getAsOrNull but is used by applyEvent. Conversion failures
    // are logged at debug level and cast failures at error level.
    if (!has(key)) return null
    return try {
        when (val element = this[key]) {
            is JsonPrimitive -> {
                try {
                    when (T::class) {
                        Byte::class -> element.asByte as T
                        Short::class -> element.asShort as T
                        Int::class -> element.asInt as T
                        Long::class -> element.asLong as T
                        Float::class -> element.asFloat as T
                        Double::class -> element.asDouble as T
                        BigDecimal::class -> element.asBigDecimal as T
                        BigInteger::class -> element.asBigInteger as T
                        Char::class -> element.asCharacter as T
                        String::class -> element.asString as T
                        Boolean::class -> element.asBoolean as T
                        JsonObject::class -> element.asJsonObject as T
                        JsonPrimitive::class -> element.asJsonPrimitive as T
                        JsonArray::class -> element.asJsonArray as T
                        JsonNull::class -> element.asJsonNull as T
                        JsonElement::class -> element as T
                        else -> null
                    }
                } catch (e: Exception) {
                    if (element !is JsonNull) {
                        Logger.debug("Json parse expected : ${T::class.java.simpleName}, actual: $element")
                    }
                    null
                }
            }
            is JsonObject -> element as T
            is JsonArray -> element as T
            else -> null
        }
    } catch (e: Exception) {
        Logger.error(e)
        null
    }
}

/**
 * Each alias forwards to one Logger method. warning and warn both go to logWarn, log and
 * logMessage both go to logDevDefault, and error and logException both go to logErrorException.
 * The level a message lands at therefore depends on which alias the call site uses.
 */
private fun Logger.warning(msg: String) = logWarn(msg)
private fun Logger.warn(msg: String) = logWarn(msg)
private fun Logger.info(msg: String) = logInfo(msg)
private fun Logger.debug(msg: String) = logDebug(msg)
private fun Logger.error(e: Exception) = logErrorException(e)
private fun Logger.log(msg: String) = logDevDefault(msg)
private fun Logger.logMessage(msg: String) = logDevDefault(msg)
private fun Logger.logException(e: Exception) = logErrorException(e)
