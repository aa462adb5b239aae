/*
 * Describes the filter, ordering and paging options for listing group channels, and builds such a
 * query from a JSON object. Options passed to the constructor sit beside internal fields such as
 * membership mode, user ids, search keyword and fields, custom types and timestamps. Those
 * internal fields are set afterwards by setters, by copy or by the parser's apply block. The
 * companion parse reads every key through parseValue and toValueOrNull, which turn a missing, null
 * or wrongly typed entry into null so that a default or the receiving enum's fromValue decides.
 * copy rebuilds a query with optional overrides and gives the new query its own list objects.
 */
package app.chat.query

import app.channel2.ChannelFilter
import app.groupchannel.ChannelListOrder
import app.groupchannel.ChannelSearchField
import app.groupchannel.FilterOperator
import app.groupchannel.GroupChannelListQuery
import app.groupchannel.HiddenChannelFilter
import app.groupchannel.MemberInvitationQuery
import app.groupchannel.PublicityFilter
import app.groupchannel.UnreadFilter
import app.log.Logger
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.math.BigDecimal
import java.math.BigInteger

// Holds the query's filter, ordering and paging fields and the parser that
// builds a query from JSON.
class ChannelListQuery constructor(
    var order: ChannelListOrder = ChannelListOrder.LATEST_LAST_MESSAGE,
    var includeEmpty: Boolean = false,
    val includeFrozen: Boolean = true,
    val includeMetadata: Boolean = true,
    val superChannelFilter: ChannelFilter = ChannelFilter.ALL,
    val publicChannelFilter: PublicityFilter = PublicityFilter.ALL,
    val unreadChannelFilter: UnreadFilter = UnreadFilter.ALL,
    val hiddenChannelFilter: HiddenChannelFilter = HiddenChannelFilter.UNHIDDEN,
    val myMemberStateFilter: MemberInvitationQuery = MemberInvitationQuery.ALL,
    var metadataValueStartsWith: String? = null,
    val metaDataOrderKey: String? = null,
    val channelUrls: MutableList<String>? = null,
    val customTypeStartsWith: String? = null,
    val metadataValues: MutableList<String>? = null,
    var limit: Int = 20,

) {
    /**
     * Defaults to ALL; parse sets it from "filter_mode", and getMembershipFilter returns it.
     */
    internal var membershipFilter: GroupChannelListQuery.MembersFilter =
        GroupChannelListQuery.MembersFilter.ALL
    /**
     * Holds user ids. setUserIds writes it, getUserIds reads it, and parse fills it from the
     * "filter" array.
     */
    internal var filters: MutableList<String>? = null
    /**
     * Set from "query_type" by parse; stays AND when no setter or parser changes it.
     */
    internal var combinator: FilterOperator = FilterOperator.AND
    internal var keyword: String? = null
    /**
     * Search fields for the keyword. parse leaves it as an empty list, not null, when
     * "search_fields" is absent.
     */
    internal var members: List<ChannelSearchField>? = null
    internal var customType: String? = null
    /**
     * Stores the custom type list: setCustomTypes and parse's "custom_types" write it, and
     * customTypes reads it.
     */
    internal var channelUrlsFilters: MutableList<String>? = null
    internal var userIdFilter: String? = null
    internal var includeChatNotification: Boolean = false
    /**
     * parse maps "created_after" to timestampFrom and "created_before" to timestampTo.
     */
    internal var timestampFrom: Long? = null
    internal var timestampTo: Long? = null
    var nameContains: String? = null
    internal var metadataKey: String? = null
    /**
     * Returns the stored list itself, typed as a read-only List, not a copy.
     */
    val customTypes: List<String>? get() = channelUrlsFilters


    fun setCustomType(customType: String?) {
        this.customType = customType
    }

    fun setUserIdFilter(value: String?) {

        this.userIdFilter = value
    }

    fun setCustomTypes(customType: List<String>?) {
        // Copies the argument, so later edits to the caller's list do not reach the query; null
        // clears the field.
        this.channelUrlsFilters = customType?.toMutableList()
    }

    fun setMembers(list: ArrayList<ChannelSearchField>) {
        // Copies the caller's list, as setCustomTypes does.
        this.members = list.toMutableList()
    }

    fun setKeyword(keyword: String?) {
        this.keyword = keyword
    }

    fun setCombinator(combinator: FilterOperator) {
        this.combinator = combinator
    }

    /**
     * Each parameter defaults to this query's value. Internal fields other than
     * includeChatNotification and the two timestamps cannot be overridden here and are always
     * taken from this query.
     */
    fun copy(
        order: ChannelListOrder = this.order,
        includeEmpty: Boolean = this.includeEmpty,
        includeFrozen: Boolean = this.includeFrozen,
        includeMetadata: Boolean = this.includeMetadata,
        superChannelFilter: ChannelFilter = this.superChannelFilter,
        publicChannelFilter: PublicityFilter = this.publicChannelFilter,
        unreadChannelFilter: UnreadFilter = this.unreadChannelFilter,
        hiddenChannelFilter: HiddenChannelFilter = this.hiddenChannelFilter,
        memberStateFilter: MemberInvitationQuery = this.myMemberStateFilter,
        metadataValueStartsWith: String? = this.metadataValueStartsWith,
        metaDataOrderKey: String? = this.metaDataOrderKey,
        channelUrls: List<String>? = this.channelUrls,
        customTypeStartsWith: String? = this.customTypeStartsWith,
        metadataValues: List<String>? = this.metadataValues,
        limit: Int = this.limit,
        includeChatNotification: Boolean = this.includeChatNotification,
        timestampFrom: Long? = this.timestampFrom,
        timestampTo: Long? = this.timestampTo
    ): ChannelListQuery {

        // channelUrls and metadataValues get fresh mutable lists, whether they come from this
        // query or from an override argument.
        val copy = ChannelListQuery(
            order = order,
            includeEmpty = includeEmpty,
            includeFrozen = includeFrozen,
            includeMetadata = includeMetadata,
            superChannelFilter = superChannelFilter,
            publicChannelFilter = publicChannelFilter,
            unreadChannelFilter = unreadChannelFilter,
            hiddenChannelFilter = hiddenChannelFilter,
            myMemberStateFilter = memberStateFilter,
            metadataValueStartsWith = metadataValueStartsWith,
            metaDataOrderKey = metaDataOrderKey,
            channelUrls = channelUrls?.toMutableList(),
            customTypeStartsWith = customTypeStartsWith,
            metadataValues = metadataValues?.toMutableList(),
            limit = limit
        )
        // These fields are not constructor parameters, so they are assigned after construction.
        copy.membershipFilter = this.membershipFilter
        copy.metadataKey = this.metadataKey
        copy.nameContains = this.nameContains
        copy.filters = this.filters?.toMutableList()
        copy.combinator = this.combinator
        copy.keyword = this.keyword
        // However many toMutableList calls are chained, the result is one list independent of this
        // query's list.
        copy.members = this.members?.toMutableList()?.toMutableList()?.toMutableList()
        copy.customType = this.customType
        copy.userIdFilter = this.userIdFilter
        copy.channelUrlsFilters = this.channelUrlsFilters?.toMutableList()?.toMutableList()?.toMutableList()
        // Uses the parameter rather than this.includeChatNotification, so an override passed to
        // copy takes effect.
        copy.includeChatNotification = includeChatNotification
        copy.timestampFrom = timestampFrom
        copy.timestampTo = timestampTo

        return copy
    }

    /**
     * Returns the stored list itself, so changes made through it alter the query.
     */
    fun getUserIds() = filters
    fun getMembershipFilter(): GroupChannelListQuery.MembersFilter {
        return membershipFilter
    }

    fun setTimestampTo(timestampTo: Long?) {
        this.timestampTo = timestampTo

    }

    fun setTimestampFrom(timestampFrom: Long?) {
        this.timestampFrom = timestampFrom
    }

    /**
     * Stores the caller's list reference without copying, unlike setCustomTypes and setMembers.
     */
    fun setUserIds(list: ArrayList<String>) {
        filters = list
    }

    fun setIncludeFrozen(inlcudeChatFlag: Boolean) {
        includeChatNotification = inlcudeChatFlag
    }

    companion object JsonParser {

        /**
         * Numeric and boolean defaults apply whenever the value is missing, null or unparseable.
         * For example, {"limit":"30"} yields 30, because Gson parses numeric strings, while
         * {"limit":"abc"} logs a warning and falls back to 20.
         */
        fun parse(json: JsonObject): ChannelListQuery {
            val limit = parseInt(json, "limit") ?: 20
            val includeEmpty = parseBoolean(json, "include_empty") ?: false
            val includeFrozen = parseBoolean(json, "include_frozen") ?: true
            val includeMetadata = parseBoolean(json, "include_metadata") ?: true
            val includeChatNotification = parseBoolean(json, "include_chat_notification") ?: false
            // fromValue receives null when the key is absent; what that yields depends on each
            // enum's own fromValue.
            val order = ChannelListOrder.fromValue(parseString(json, "order"))
            val metaDataOrderKey = parseString(json, "meta_data_order_key")
            val filterMode = GroupChannelListQuery.MembersFilter.fromValue(parseString(json, "filter_mode"))
            val queryType = FilterOperator.fromValue(parseString(json, "query_type"))
            val filter = parseArray(json, "filter")
            val customTypeStartsWith = parseString(json, "custom_type_starts_with")
            val memberState = MemberInvitationQuery.fromValue(parseString(json, "member_state"))
            val channelUrls = parseArray(json, "channel_urls")
            val nameContains = parseString(json, "name_contains")
            val searchQuery = parseString(json, "search_query")
            // Names that ChannelSearchField.fromValue maps to null are dropped rather than kept as
            // nulls.
            val searchFields = (parseArray(json, "search_fields") ?: emptyList())
                .mapNotNull { ChannelSearchField.fromValue(it) }
            val customTypes = parseArray(json, "custom_types")
            // Unlike the other enum filters, this one receives an empty string instead of null
            // when the key is missing.
            val superChannelFilter = ChannelFilter.fromValue(parseString(json, "super_channel_filter") ?: "")
            val publicChannelFilter = PublicityFilter.fromValue(parseString(json, "public_channel_filter"))
            val unreadChannelFilter = UnreadFilter.fromValue(parseString(json, "unread_channel_filter"))
            val hiddenChannelFilter = HiddenChannelFilter.fromValue(parseString(json, "hidden_channel_filter"))
            val metadataKey = parseString(json, "metadata_key")

            // The metadata filter needs a key; a non-empty value list wins over a starts-with value.
            var metadataFilterKey: String? = null
            var metadataValues: List<String>? = null
            var metadataValueStartsWith: String? = null
            // Trace: with "metadata_key":"color", "metadata_values":[] and
            // "metadata_value_startswith":"re", the empty list falls through and the starts-with
            // value "re" is used. Without metadata_key, both value keys are ignored and
            // metadataKey stays null.
            if (metadataKey != null) {
                val values = parseArray(json, "metadata_values")?.toList()
                val valueStartsWith = parseString(json, "metadata_value_startswith")
                if (values != null && values.isNotEmpty()) {
                    metadataFilterKey = metadataKey
                    metadataValues = values
                } else if (valueStartsWith != null && valueStartsWith.length > 0) {
                    metadataFilterKey = metadataKey
                    metadataValueStartsWith = valueStartsWith
                }
            }

            val createdBefore = parseLong(json, "created_before")
            val createdAfter = parseLong(json, "created_after")

            // Arguments are positional, so they must follow the constructor's parameter order
            // exactly.
            val query = ChannelListQuery(
                order,
                includeEmpty,
                includeFrozen,
                includeMetadata,
                superChannelFilter,
                publicChannelFilter,
                unreadChannelFilter,
                hiddenChannelFilter,
                memberState,
                metadataValueStartsWith,
                metaDataOrderKey,
                channelUrls?.toMutableList(),
                customTypeStartsWith,
                metadataValues?.toMutableList(),
                limit
            ).apply {
                // The internal fields are set in apply because the constructor does not accept
                // them.
                this.membershipFilter = filterMode
                this.filters = filter?.toMutableList()
                this.combinator = queryType
                this.keyword = searchQuery
                this.members = searchFields
                this.metadataKey = metadataFilterKey
                // Assigns the same value already passed to the constructor.
                this.metadataValueStartsWith = metadataValueStartsWith
                this.nameContains = nameContains
                // Goes through the setter, so the parsed list is copied into channelUrlsFilters.
                setCustomTypes(customTypes)
                this.includeChatNotification = includeChatNotification
                this.timestampTo = createdBefore
                this.timestampFrom = createdAfter
            }

            return query
        }

        /**
         * Like the other typed helpers, it only fixes the type parameter of parseValue.
         */
        private fun parseInt(json: JsonObject, key: String): Int? {
            return parseValue<Int>(json, key)
        }

        private fun parseLong(json: JsonObject, key: String): Long? {
            return parseValue<Long>(json, key)
        }

        private fun parseBoolean(json: JsonObject, key: String): Boolean? {
            return parseValue<Boolean>(json, key)
        }

        private fun parseString(json: JsonObject, key: String): String? {
            return parseValue<String>(json, key)
        }

        private fun parseArray(json: JsonObject, key: String): List<String>? {
            // If the key holds a non-array, the cast in parseValue fails and null results. Each
            // element is converted to text: numbers become their string form, JSON nulls are
            // dropped silently, and nested objects or arrays are dropped with a warning.
            val array = parseValue<JsonArray>(json, key) ?: return null
            return array.mapNotNull { it.toValueOrNull<String>() }
        }

        // Reads a value of the given type; failures are logged and give null.
        private inline fun <reified T> parseValue(json: JsonObject, key: String): T? {
            // A missing key gives null without any logging.
            if (!json.has(key))
                return null
            return try {
                // An explicit JSON null arrives as JsonNull and reaches the else branch, giving
                // null with no log entry.
                when (json[key]) {
                    is JsonPrimitive -> json[key].toValueOrNull<T>()
                    is JsonObject, is JsonArray -> json[key] as T
                    else -> null
                }
            } catch (e: Exception) {
                Logger.error(e)
                null
            }
        }

        private inline fun <reified T> JsonElement.toValueOrNull(): T? {
            return try {
                // The branch is chosen by the requested type. A type not listed gives null without
                // a warning.
                when (T::class) {
                    Byte::class -> asByte as T
                    Short::class -> asShort as T
                    // Gson's getAsInt parses a string primitive, so "30" becomes 30, while
                    // non-numeric text throws NumberFormatException.
                    Int::class -> asInt as T
                    Long::class -> asLong as T
                    Float::class -> asFloat as T
                    Double::class -> asDouble as T
                    BigDecimal::class -> asBigDecimal as T
                    BigInteger::class -> asBigInteger as T
                    Char::class -> asCharacter as T
                    String::class -> asString as T
                    // On a string primitive, Gson returns true only for "true" in any case, so
                    // "yes" yields false rather than null.
                    Boolean::class -> asBoolean as T
                    JsonObject::class -> asJsonObject as T
                    JsonPrimitive::class -> asJsonPrimitive as T
                    JsonArray::class -> asJsonArray as T
                    JsonNull::class -> asJsonNull as T
                    JsonElement::class -> this as T
                    else -> null
                }
            } catch (e: Exception) {
                // Conversions of JSON null fail without a warning; any other failed conversion is
                // logged with the expected type and the actual element.
                if (this !is JsonNull) {
                    Logger.warn("Json parse expected : " + T::class.java.simpleName + ", actual: " + this)
                }
                null
            }
        }
    }
}

/**
 * File-private extensions that map the error and warn calls used above onto Logger's
 * logErrorException and logWarn.
 */
private fun Logger.error(e: Exception) = logErrorException(e)
private fun Logger.warn(msg: String) = logWarn(msg)
