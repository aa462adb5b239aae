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
    private var membershipFilter: GroupChannelListQuery.MembersFilter =
        GroupChannelListQuery.MembersFilter.ALL
    private var filters: MutableList<String>? = null
    /**
     * Defaults to AND; copy carries the current value across.
     */
    private var combinator: FilterOperator = FilterOperator.AND
    private var keyword: String? = null
    private var members: List<ChannelSearchField>? = null
    private var customType: String? = null
    private var channelUrlsFilters: MutableList<String>? = null
    private var userIdFilter: String? = null
    private var includeChatNotification: Boolean = false
    private var timestampFrom: Long? = null
    private var timestampTo: Long? = null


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
}
