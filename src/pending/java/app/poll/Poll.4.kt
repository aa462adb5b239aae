package app.poll

import app.chat2.CoreContext
import app.log.Logger
import dp.l_2
import dp.o_2
import dp.q_2
import dp.r_2
import dp.u_2
import java.math.BigDecimal
import java.math.BigInteger

/**
 * createdBy and allowUserSuggestion are accepted but not kept as properties, so parsed values for
 * them are dropped.
 */
class Poll(
    @JvmField val context: CoreContext,
    val pollId: Long,
    val messageId: Long,
    title: String,
    data: PollData,
    voterCount: Long,
    options: List<PollOption>,
    createdBy: String,
    allowUserSuggestion: Boolean,
    allowMultipleVotes: Boolean,
    createdAt: Long,
    updatedAt: Long,
    closeAt: Long,
    status: PollStatus,
    votedOptionIds: List<Long>,
) {
    // Builds a poll from its JSON form; missing or mismatched values fall back to defaults.
    object PollParser {
        @JvmStatic
        fun fromJson(context: CoreContext, obj: r_2): Poll {
            // A missing id becomes -1, which cannot be told apart from a stored -1.
            val pollId = obj.valueOrNull<Long>("id") ?: -1L
            val messageId = obj.valueOrNull<Long>("message_id") ?: 0L
            val title = obj.valueOrNull<String>("title") ?: "DEFAULT_POLL_TITLE"
            val data = PollData.PollDataParser.fromJson(obj.G("data"))
            // -1 marks an unknown voter count, distinct from a real count of zero.
            val voterCount = obj.valueOrNull<Long>("voter_count") ?: -1L
            // Non-object entries are dropped before parsing, so options holds only entries that
            // passed the y() check.
            val options = obj.valueOrNull<l_2>("options")
                ?.filter { it.y() }
                ?.map { PollOption.OptionFactory.fromJson(context, it.p()) } ?: emptyList()
            val createdBy = obj.valueOrNull<String>("created_by") ?: "POLL_DETAILS_DEFAULT_CREATED_BY"
            val allowUserSuggestion = obj.valueOrNull<Boolean>("allow_user_suggestion") ?: false
            val allowMultipleVotes = obj.valueOrNull<Boolean>("allow_multiple_votes") ?: false
            // Timestamps default to -1 when absent or unreadable.
            val createdAt = obj.valueOrNull<Long>("created_at") ?: -1L
            val updatedAt = obj.valueOrNull<Long>("updated_at") ?: -1L
            val closeAt = obj.valueOrNull<Long>("close_at") ?: -1L
            // The raw status string, possibly null, is handed to PollStatus.fromValue unchecked.
            val status = PollStatus.fromValue(obj.valueOrNull<String>("status"))
            // Ids that do not convert to Long are skipped one by one instead of discarding the
            // whole list; a missing array gives an empty list.
            val votedOptionIds = obj.valueOrNull<l_2>("voted_option_ids")?.let { array ->
                val ids = mutableListOf<Long>()
                for (element in array) {
                    element.asValueOrNull<Long>()?.let { ids.add(it) }
                }
                ids
            } ?: emptyList()
            return Poll(context, pollId, messageId, title, data, voterCount, options,
                createdBy, allowUserSuggestion, allowMultipleVotes, createdAt, updatedAt,
                closeAt, status, votedOptionIds)
        }

        // Reads the value under key as T; objects and arrays are cast directly, primitives converted.
        // Any failure is logged and yields null.
        private inline fun <reified T : Any> r_2.valueOrNull(key: String): T? {
            // An absent key returns null without logging; only present but unreadable values are
            // logged.
            if (!H(key)) return null
            return try {
                // The element is fetched again in each branch; objects and arrays are returned by
                // unchecked cast, so a wrong T surfaces later, not here.
                when (G(key)) {
                    is u_2 -> G(key).asValueOrNull<T>()
                    is r_2 -> G(key) as T
                    is l_2 -> G(key) as T
                    else -> null
                }
            } catch (e: Exception) {
                Logger.logException(e)
                null
            }
        }

        // Converts this element to T; a mismatch is logged unless the element is a JSON null.
        private inline fun <reified T : Any> o_2.asValueOrNull(): T? =
            try {
                when (T::class) {
                    Byte::class -> f() as T
                    Short::class -> t() as T
                    Int::class -> l() as T
                    Long::class -> s() as T
                    Float::class -> j() as T
                    Double::class -> h() as T
                    BigDecimal::class -> c() as T
                    BigInteger::class -> d() as T
                    Char::class -> g() as T
                    String::class -> u() as T
                    Boolean::class -> e() as T
                    r_2::class -> p() as T
                    u_2::class -> q() as T
                    l_2::class -> n() as T
                    q_2::class -> o() as T
                    o_2::class -> this as T
                    else -> null
                }
            } catch (e: Exception) {
                // A JSON null fails every conversion and is an expected absence, so only non-null
                // mismatches are logged.
                if (this !is q_2) {
                    Logger.logMessage("Json parse expected : ${T::class.java.simpleName}, actual: $this")
                }
                null
            }
    }

    var title: String = title
        private set

    var data: PollData = data
        private set

    var voterCount: Long = voterCount
        private set

    var options: List<PollOption> = options
        private set

    var allowMultipleVotes: Boolean = allowMultipleVotes
        private set

    var createdAt: Long = createdAt
        private set

    var updatedAt: Long = updatedAt
        private set

    var status: PollStatus = status
        private set

    var votedOptionIds: List<Long> = votedOptionIds
        private set

}
