/*
 * Describes one GET for a page of the current user's group channels. url puts the URL-encoded user
 * id into the my-group-channels endpoint, params gathers the single-valued query values, and
 * listParams gathers the list-valued ones. Each property builds a new LinkedHashMap on every read,
 * so keys come out in the order they are put. Members and read and delivery receipts are asked for
 * on every page. Optional filters enter the maps only when they are non-null, so an unset filter
 * is left out of the query rather than sent empty.
 */
package chat.sync

import app.channel2.ChannelFilter
import app.chat.member.User
import app.groupchannel.ChannelSearchField
import app.groupchannel.HiddenChannelFilter
import app.groupchannel.MemberInvitationQuery
import app.groupchannel.PublicityFilter
import app.groupchannel.UnreadFilter
import app.http.ApiEndpoint
import app.request.GetRequest
import network3.ClientProfile
import java.net.URLEncoder

/**
 * Fetches a page of the current user's group channels, with their members and read receipts,
 * from the page token on.
 */
class MyGroupChannelListRequest(
    val token: String,
    val limit: Int,
    val includeEmpty: Boolean,
    val includeFrozen: Boolean,
    val order: String,
    val searchQuery: String? = null,
    val searchFields: List<ChannelSearchField>? = null,
    val channelUrls: List<String>? = null,
    val customTypes: List<String>? = null,
    val customTypeStartsWith: List<String>? = null,
    val channelNameContains: String? = null,
    val metaDataValues: List<String>? = null,
    val metaDataValueStartsWith: List<String>? = null,
    val includeMetadata: Boolean = true,
    val createdAfter: Long? = null,
    val createdBefore: Long? = null,
    val publicChannelFilter: PublicityFilter = PublicityFilter.ALL,
    val superChannelFilter: ChannelFilter = ChannelFilter.ALL,
    val unreadChannelFilter: UnreadFilter = UnreadFilter.ALL,
    val hiddenChannelFilter: HiddenChannelFilter = HiddenChannelFilter.UNHIDDEN,
    val memberStateFilter: MemberInvitationQuery = MemberInvitationQuery.ALL,
    val userIdsInclude: List<String>? = null,
    val nicknameContainsFilter: String? = null,
    val includeChatNotification: Boolean = false,
    /** createdAfter in seconds. */
    val localCacheEnabled: Long? = null,
    /** createdBefore in seconds. */
    val chatNotificationsOnly: Long? = null,
    override val currentUser: User?,
    override val clientProfile: ClientProfile = ClientProfile.DEFAULT
) : GetRequest {
    /** Set on the first page a sync asks for. */
    var isFirstRun: Boolean = false

    /**
     * With no current user the id is encoded from an empty string, leaving that path segment
     * empty; URLEncoder with UTF-8 turns a user id such as a b into a+b.
     */
    override val url: String
        get() = ApiEndpoint.USERS_USERID_MYGROUPCHANNELS.publicUrl().format(URLEncoder.encode(currentUser?.userId ?: "", "UTF-8"))

    override val params: Map<String, String>
        get() = LinkedHashMap<String, String>().apply {
            put("token", token)
            put("limit", limit.toString())
            put("order", order)
            // These three are always sent as the literal true, whatever the constructor was given.
            put("show_member", "true")
            put("show_read_receipt", "true")
            put("show_delivery_receipt", "true")
            // Boolean.toString gives true or false, so these keys are always present.
            put("show_empty", includeEmpty.toString())
            put("show_frozen", includeFrozen.toString())
            put("show_metadata", includeMetadata.toString())
            // Each filter sends its enum's value; with defaults ALL, ALL, ALL, UNHIDDEN and ALL,
            // these keys are sent on every request too.
            put("public_mode", publicChannelFilter.value)
            put("super_mode", superChannelFilter.value)
            put("unread_filter", unreadChannelFilter.value)
            put("hidden_mode", hiddenChannelFilter.value)
            put("member_state_filter", memberStateFilter.value)
            put("include_chat_notification", includeChatNotification.toString())
            // Only null leaves a key out; an empty string such as searchQuery = "" still puts
            // search_query with an empty value.
            searchQuery?.let { put("search_query", it) }
            channelNameContains?.let { put("name_contains", it) }
            nicknameContainsFilter?.let { put("members_nickname_contains", it) }
            localCacheEnabled?.let { put("created_after", it.toString()) }
            chatNotificationsOnly?.let { put("created_before", it.toString()) }
        }

    /**
     * Values that repeat one key are kept apart from params, one collection per key, in the order
     * listed below.
     */
    override val listParams: Map<String, Collection<String>>
        get() = LinkedHashMap<String, Collection<String>>().apply {
            // A key appears only for a non-null list; an empty list still puts the key, with no
            // values.
            channelUrls?.let { put("channel_urls", it) }
            customTypes?.let { put("custom_types", it) }
            customTypeStartsWith?.let { put("custom_type_startswith", it) }
            metaDataValues?.let { put("metadata_values", it) }
            metaDataValueStartsWith?.let { put("metadata_value_startswith", it) }
            userIdsInclude?.let { put("members_include_in", it) }
            // search_fields carries each field's value string, in the order of the list.
            searchFields?.let { fields -> put("search_fields", fields.map { it.value }) }
        }
}
