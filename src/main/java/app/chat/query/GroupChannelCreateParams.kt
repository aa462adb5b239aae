/*
 * Collects the settings for creating a group channel. The cover, the members and the operators are
 * each held as an Either of two forms: URL or file, and ids or User objects. The derived
 * properties read from those Either fields, and the setters drop entries whose user id is empty.
 * The companion's copyWithDefaults builds a new instance from a bitmask of fields to copy. It then
 * uses resolveUpdated to choose, for each pair of forms, between the masked values and the
 * source's own values.
 */
package app.chat.query

import app.chat.member.User
import java.io.File
import app.util.Either

class GroupChannelCreateParams(
    internal var coverSource: Either<String /* coverUrl */, File /* coverImage */>? = null,
    internal var userSource: Either<List<String> /* userIds */, List<User> /* users */>? = null,
    internal var operatorSource: Either<List<String> /* operatorUserIds */, List<User> /* operatorUsers */>? = null,
    var isSuper: Boolean? = null,
    var isBroadcast: Boolean? = null,
    var isExclusive: Boolean? = null,
    var isPublic: Boolean? = null,
    var isEphemeral: Boolean? = null,
    var isDistinct: Boolean? = null,
    var isDiscoverable: Boolean? = null,
    var channelUrl: String? = null,
    var name: String? = null,
    var data: String? = null,
    var customType: String? = null,
    var accessCode: String? = null,
    var strict: Boolean? = null,
    var messageSurvivalSeconds: Int? = null
) {
    /**
     * Reads ids from a Left, else maps the User objects of a Right to their ids, else yields an
     * empty list when nothing is set.
     */
    val userIds: List<String>
        get() = userSource?.left ?: userSource?.right?.map { it.userId } ?: listOf()

    /**
     * Only a Right holds User objects, so after setUserIds this is empty even though userIds is
     * not.
     */
    val users: List<User>
        get() = userSource?.right ?: listOf()

    var operatorUsers: List<User>?
        get() = operatorSource?.right
        set(value) {
            // Assigning null clears operatorSource; otherwise users with an empty userId are
            // dropped and the rest are stored as a Right, replacing any id list.
            operatorSource = value?.filter { it.userId.isNotEmpty() }?.let { Either.Right(it) }
        }

    /**
     * Prints both sides of each Either, so at least one of coverUrl/coverImage and one of
     * operatorUserIds/operatorUsers shows null; userIds and users come from the derived getters.
     */
    override fun toString(): String {
        return "GroupChannelCreateParams(" +
                "coverUrl=${coverSource?.left}, " +
                "coverImage=${coverSource?.right}, " +
                "userIds=$userIds, " +
                "users=$users, " +
                "operatorUserIds=${operatorSource?.left}, " +
                "operatorUsers=${operatorSource?.right}, " +
                "isSuper=$isSuper, " +
                "isBroadcast=$isBroadcast, " +
                "isExclusive=$isExclusive, " +
                "isPublic=$isPublic, " +
                "isEphemeral=$isEphemeral, " +
                "isDistinct=$isDistinct, " +
                "isDiscoverable=$isDiscoverable, " +
                "channelUrl=$channelUrl, " +
                "name=$name, " +
                "data=$data, " +
                "customType=$customType, " +
                "accessCode=$accessCode, " +
                "strict=$strict, " +
                "messageSurvivalSeconds=$messageSurvivalSeconds" +
                ")"
    }

    fun setUserIds(value: List<String>) {
        // Replaces userSource with a Left holding only non-empty ids, which discards any User
        // objects set earlier.
        userSource = Either.Left(value.filter { it.isNotEmpty() })
    }

    companion object {
        /**
         * Copies [source], taking each field from it when the field's bit in [fieldsMask] is set.
         * Fields whose bit is not set stay empty, except isDistinct, which then takes [isDistinct].
         */
        @JvmStatic
        fun copyWithDefaults(
            source: GroupChannelCreateParams,
            isDistinct: Boolean?,
            fieldsMask: Int
        ): GroupChannelCreateParams {
            // Each bit from 0x1 to 0x80000 selects one field. For example, mask 0x400C copies
            // userIds, users and name, leaves the other scalar fields null, and takes isDistinct
            // from the parameter because bit 0x800 is clear.
            val coverUrl = if ((fieldsMask and 0x1) != 0) source.coverSource?.left else null
            val coverImage = if ((fieldsMask and 0x2) != 0) source.coverSource?.right else null
            val userIds = if ((fieldsMask and 0x4) != 0) source.userIds else null
            val users = if ((fieldsMask and 0x8) != 0) source.users else null
            val operatorUserIds = if ((fieldsMask and 0x10) != 0) source.operatorSource?.left else null
            val operatorUsers = if ((fieldsMask and 0x20) != 0) source.operatorSource?.right else null
            val isSuper = if ((fieldsMask and 0x40) != 0) source.isSuper else null
            val isBroadcast = if ((fieldsMask and 0x80) != 0) source.isBroadcast else null
            val isExclusive = if ((fieldsMask and 0x100) != 0) source.isExclusive else null
            val isPublic = if ((fieldsMask and 0x200) != 0) source.isPublic else null
            val isEphemeral = if ((fieldsMask and 0x400) != 0) source.isEphemeral else null
            val distinct = if ((fieldsMask and 0x800) != 0) source.isDistinct else isDistinct
            val isDiscoverable = if ((fieldsMask and 0x1000) != 0) source.isDiscoverable else null
            val channelUrl = if ((fieldsMask and 0x2000) != 0) source.channelUrl else null
            val name = if ((fieldsMask and 0x4000) != 0) source.name else null
            val data = if ((fieldsMask and 0x8000) != 0) source.data else null
            val customType = if ((fieldsMask and 0x10000) != 0) source.customType else null
            val accessCode = if ((fieldsMask and 0x20000) != 0) source.accessCode else null
            val strict = if ((fieldsMask and 0x40000) != 0) source.strict else null
            val messageSurvivalSeconds = if ((fieldsMask and 0x80000) != 0) source.messageSurvivalSeconds else null
            // The source's userIds and users getters never return null, so these throws fire
            // exactly when bit 0x4 or bit 0x8 is clear; a mask without both bits always throws.
            if (userIds == null) throw NullPointerException("userIds")
            if (users == null) throw NullPointerException("users")

            // Only the scalar fields go through the constructor; the three Either sources are
            // assigned afterwards from the resolved pairs.
            val params = GroupChannelCreateParams(
                isSuper = isSuper,
                isBroadcast = isBroadcast,
                isExclusive = isExclusive,
                isPublic = isPublic,
                isEphemeral = isEphemeral,
                isDistinct = distinct,
                isDiscoverable = isDiscoverable,
                channelUrl = channelUrl,
                name = name,
                data = data,
                customType = customType,
                accessCode = accessCode,
                strict = strict,
                messageSurvivalSeconds = messageSurvivalSeconds
            )

            // Each pair of alternatives is resolved to the one that should be kept.
            val cover = resolveUpdated(
                source.coverSource?.right, coverImage,
                source.coverSource?.left, coverUrl
            )
            // When neither the masked image nor the masked URL is present, resolveUpdated returns
            // the source's own cover, so the source cover is kept even with bits 0x1 and 0x2
            // clear.
            cover.first?.let { params.coverSource = Either.Right(it) }
            cover.second?.let { params.coverSource = Either.Left(it) }

            // The new ids count only if the source stored ids as a Left. A source built from users
            // u1 with id "x" gives ([u1], null), so the copy keeps the User form. A source given
            // ids ["a","b"] gives (null, ["a","b"]).
            val userSelection = resolveUpdated(
                source.users.takeIf { it.isNotEmpty() },
                users.takeIf { it.isNotEmpty() },
                source.userIds.takeIf { it.isNotEmpty() },
                userIds.takeIf { it.isNotEmpty() && source.userSource?.left != null }
            )
            // Users with an empty userId are filtered out again, the same as in the operatorUsers
            // setter.
            userSelection.first?.let { selected ->
                params.userSource = Either.Right(selected.toList().filter { it.userId.isNotEmpty() })
            }
            // Going through setUserIds drops empty ids and stores the list as a Left.
            userSelection.second?.let { params.setUserIds(it.toList()) }

            val operatorSelection = resolveUpdated(
                source.operatorSource?.right, operatorUsers,
                source.operatorSource?.left, operatorUserIds
            )
            // The operatorUsers setter drops users with an empty userId; the Left branch below
            // filters empty ids the same way.
            operatorSelection.first?.let { params.operatorUsers = it.toList() }
            operatorSelection.second?.let { selected ->
                params.operatorSource = Either.Left(selected.toList().filter { it.isNotEmpty() })
            }

            return params
        }
    }
}

/** Of two alternatives, the newly given ones when any is given, else the current ones. */
internal fun <A, B> resolveUpdated(currentA: A?, newA: A?, currentB: B?, newB: B?): Pair<A?, B?> =
    if (newA != null || newB != null) Pair(newA, newB) else Pair(currentA, currentB)
