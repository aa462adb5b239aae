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
import app.callbacks2.asOrNull
import app.callbacks2.getOrNull
import com.google.gson.JsonArray
import com.google.gson.JsonObject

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
     * ALL until changed; copy carries the current value across.
     */
    internal var membershipFilter: GroupChannelListQuery.MembersFilter =
        GroupChannelListQuery.MembersFilter.ALL
    internal var filters: MutableList<String>? = null
    /**
     * Defaults to AND; copy carries the current value across.
     */
    internal var combinator: FilterOperator = FilterOperator.AND
    internal var keyword: String? = null
    internal var members: List<ChannelSearchField>? = null
    internal var customType: String? = null
    internal var channelUrlsFilters: MutableList<String>? = null
    internal var userIdFilter: String? = null
    internal var includeChatNotification: Boolean = false
    internal var timestampFrom: Long? = null
    internal var timestampTo: Long? = null


    fun setCustomType(customType: String?) {
        this.customType = customType
    }

    fun setUserIdFilter(value: String?) {

        this.userIdFilter = value
    }

    fun setCustomTypes(customType: List<String>?) {
        // The list is copied into channelUrlsFilters; null clears the field.
        this.channelUrlsFilters = customType?.toMutableList()
    }

    fun setMembers(list: ArrayList<ChannelSearchField>) {
        // Stored as a fresh list, so later changes to the caller's ArrayList do not reach this
        // query.
        this.members = list.toMutableList()
    }

    fun setKeyword(keyword: String?) {
        this.keyword = keyword
    }

    fun setCombinator(combinator: FilterOperator) {
        this.combinator = combinator
    }

    /**
     * Builds an independent query: every list is copied, so changing a list on the copy leaves
     * this query's lists untouched.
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
        copy.membershipFilter = this.membershipFilter
        // The copy keeps the user id list set through setUserIds, as a separate list.
        copy.filters = this.filters?.toMutableList()
        copy.combinator = this.combinator
        copy.keyword = this.keyword
        // Each toMutableList call makes a new list, so the copy never shares the members list with
        // this query.
        copy.members = this.members?.toMutableList()?.toMutableList()?.toMutableList()
        copy.customType = this.customType
        copy.userIdFilter = this.userIdFilter
        copy.channelUrlsFilters = this.channelUrlsFilters?.toMutableList()?.toMutableList()?.toMutableList()
        // These three come from the parameters, not from this query, so a caller can override
        // them; the other private fields above are always copied from this query.
        copy.includeChatNotification = includeChatNotification
        copy.timestampFrom = timestampFrom
        copy.timestampTo = timestampTo

        return copy
    }

    /**
     * Returns the stored list itself, so changes made through it alter this query.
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

    fun setUserIds(list: ArrayList<String>) {
        // The caller's list is kept as is, not copied, so later changes to it show through
        // getUserIds and into any query built from this one.
        filters = list
    }

    fun setIncludeFrozen(inlcudeChatFlag: Boolean) {
        // This sets includeChatNotification; includeFrozen is a constructor value and cannot
        // change after construction.
        includeChatNotification = inlcudeChatFlag
    }

    // Builds a query from its JSON form; each default applies when the key is absent or its value
    // has the wrong type.
    companion object JsonParser {
        fun parse(json: JsonObject): ChannelListQuery {
            val metadataKey = json.getOrNull<String>("metadata_key")
            // The metadata filter needs a key; a non-empty value list wins over a starts-with value.
            val values = json.getOrNull<JsonArray>("metadata_values")?.mapNotNull { it.asOrNull<String>() }
            val valueStartsWith = json.getOrNull<String>("metadata_value_startswith")
            val metadataValues = if (metadataKey != null && !values.isNullOrEmpty()) values else null
            val metadataValueStartsWith =
                if (metadataKey != null && metadataValues == null && !valueStartsWith.isNullOrEmpty()) valueStartsWith else null
            return ChannelListQuery(
                order = ChannelListOrder.fromValue(json.getOrNull<String>("order")),
                includeEmpty = json.getOrNull<Boolean>("include_empty") ?: false,
                includeFrozen = json.getOrNull<Boolean>("include_frozen") ?: true,
                includeMetadata = json.getOrNull<Boolean>("include_metadata") ?: true,
                superChannelFilter = ChannelFilter.fromValue(json.getOrNull<String>("super_channel_filter") ?: ""),
                publicChannelFilter = PublicityFilter.fromValue(json.getOrNull<String>("public_channel_filter")),
                unreadChannelFilter = UnreadFilter.fromValue(json.getOrNull<String>("unread_channel_filter")),
                hiddenChannelFilter = HiddenChannelFilter.fromValue(json.getOrNull<String>("hidden_channel_filter")),
                myMemberStateFilter = MemberInvitationQuery.fromValue(json.getOrNull<String>("member_state")),
                metadataValueStartsWith = metadataValueStartsWith,
                metaDataOrderKey = json.getOrNull<String>("meta_data_order_key"),
                channelUrls = json.getOrNull<JsonArray>("channel_urls")?.mapNotNullTo(ArrayList()) { it.asOrNull<String>() },
                customTypeStartsWith = json.getOrNull<String>("custom_type_starts_with"),
                metadataValues = metadataValues?.toMutableList(),
                limit = json.getOrNull<Int>("limit") ?: 20
            ).apply {
                membershipFilter = GroupChannelListQuery.MembersFilter.fromValue(json.getOrNull<String>("filter_mode"))
                filters = json.getOrNull<JsonArray>("filter")?.mapNotNullTo(ArrayList()) { it.asOrNull<String>() }
                combinator = FilterOperator.fromValue(json.getOrNull<String>("query_type"))
                keyword = json.getOrNull<String>("search_query")
                // Unknown search field names are dropped.
                members = json.getOrNull<JsonArray>("search_fields")
                    ?.mapNotNull { it.asOrNull<String>()?.let { v -> ChannelSearchField.fromValue(v) } }
                setCustomTypes(json.getOrNull<JsonArray>("custom_types")?.mapNotNull { it.asOrNull<String>() })
                includeChatNotification = json.getOrNull<Boolean>("include_chat_notification") ?: false
                timestampTo = json.getOrNull<Long>("created_before")
                timestampFrom = json.getOrNull<Long>("created_after")
            }
        }
    }
}
