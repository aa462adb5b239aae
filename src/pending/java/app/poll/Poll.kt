package app.poll

import androidx.fragment.app.y_2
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
         * The anonymous y_2 instance is created only for its side effect and never stored; it
         * pairs toJson with PollParser.fromJson for Poll.
         */
        init {
            object : y_2<Poll>() {
                override fun F0(instance: Poll): JsonObject {
                    return instance.toJson()
                }

                override fun p0(json: JsonObject): Poll {
                    // Deserialised polls are always bound to the main facade's context, not to the
                    // context of the poll that was serialised.
                    return PollParser.fromJson(ChatFacade.getMain(false).context, json)
                }
            }
        }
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
            setTitle(title);
        }

        val dataRaw: JsonElement? = json.getAsOrNull("data");
        if(null != dataRaw){
            val newData: PollData? = PollData.PollDataParser.fromJson(dataRaw)
            if (null != newData) {
                setData(newData);
            }
        }

        val voterCount: Long? = json.getAsOrNull("voter_count");
        if (null != voterCount) {
            setVoterCount(voterCount);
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
            setOptions(newOptions);
        }

        val createdBy: String? = json.getAsOrNull("created_by");
        if (null != createdBy) {
            setCreatedBy(createdBy);
        }

        val allowUserSuggestion: Boolean? = json.getAsOrNull("allow_user_suggestion");
        if (null != allowUserSuggestion) {
            setAllowUserSuggestion(allowUserSuggestion);
        }

        val allowMultipleVotes: Boolean? = json.getAsOrNull("allow_multiple_votes");
        if (null != allowMultipleVotes) {
            setAllowMultipleVotes(allowMultipleVotes);
        }

        val createdAt: Long? = json.getAsOrNull("created_at");
        if (null != createdAt) {
            setCreatedAt(createdAt);
        }

        val updatedAt: Long? = json.getAsOrNull("updated_at");
        if (null != updatedAt) {
            setUpdatedAt(updatedAt);
        }

        val closeAt: Long? = json.getAsOrNull("close_at");
        if (null != closeAt) {
            setCloseAt(closeAt);
        }

        // Status strings that PollStatus.from does not map to a value keep the old status.
        val status: String? = json.getAsOrNull("status");
        if(null != status){
            val newStatus: PollStatus? = PollStatus.from(status)
            if (null != newStatus) {
                setStatus(newStatus);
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
                                Logger.log("Json parse expected : " + Long::class.javaObjectType.simpleName + ", actual: " + item)
                            }
                        }
                        if(null != parsedLong){
                            newVotedOptionIds.add(parsedLong);
                        }
                    }
        }
        if (null != newVotedOptionIds) {
            setVotedOptionIds(newVotedOptionIds);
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
        // The outer catch covers failures outside the conversion, which are logged as exceptions
        // instead of type mismatches.
        Logger.logException(ex)
        null
    }
}
