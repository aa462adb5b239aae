/*
 * Builds page requests for the user's group channels from a ChannelListQuery and checks single
 * channels against the same filters locally. nextBlocking sends one request, stores the server's
 * next token and clears hasNext once the token comes back empty; next runs it on a new thread. The
 * token, hasNext and isLoading form the shared paging state, and isLoading lets only one next call
 * load at a time. copy starts a fresh query with an empty token and hasNext true.
 */
package app.groupchannel

import app.callbacks2.getOrNull
import app.channel.ChannelEventDispatcher
import app.channel2.ChannelType
import app.channel2.GroupChannel
import app.channel2.HiddenState
import app.chat.listeners.GroupChannelListCallback
import app.chat.member.MemberState
import app.chat.query.ChannelListQuery
import app.chat2.CoreContext
import app.dispatch.ResultDispatcher
import app.error.ServiceException
import chat.sync.MyGroupChannelListRequest
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import network3.ApiResponse

/**
 * Pages through the current user's group channels with the filters and order of [queryParams];
 * each page continues where the server's token left the last one.
 */
class GroupChannelListQuery(
    val context: CoreContext,
    val channelManager: ChannelEventDispatcher,
    val queryParams: ChannelListQuery
) {
    /** The query's parameters, under the name the chat facade uses. */
    val settings: ChannelListQuery get() = queryParams

    /** How the members filter of a query matches a channel's members. */
    enum class MembersFilter(val value: String) {
        ALL("all"),
        MEMBERS_EXACTLY_IN("members_exactly_in"),
        MEMBERS_INCLUDE_IN("members_include_in");

        companion object {
            /**
             * A null or unknown value falls back to ALL; for example "members_include_in" gives
             * MEMBERS_INCLUDE_IN and "x" gives ALL.
             */
            fun fromValue(value: String?): MembersFilter = values().firstOrNull { it.value == value } ?: ALL
        }
    }

    /** Where the next page starts; empty for the first page. */
    var token: String = ""
    /**
     * Starts true so the first nextBlocking call always sends a request.
     */
    var hasNext: Boolean = true
        internal set
    /**
     * Read and written only under synchronized(this) in next; nextBlocking itself does not check
     * it.
     */
    var isLoading: Boolean = false
        private set

    /**
     * These getters read queryParams on every call rather than keeping a copy of its values.
     */
    val order: ChannelListOrder get() = queryParams.order
    val limit: Int get() = queryParams.limit
    val includeEmpty: Boolean get() = queryParams.includeEmpty
    val includeFrozen: Boolean get() = queryParams.includeFrozen
    val includeMetadata: Boolean get() = queryParams.includeMetadata
    val metaDataOrderKey: String? get() = queryParams.metaDataOrderKey
    val superChannelFilter get() = queryParams.superChannelFilter
    val publicChannelFilter get() = queryParams.publicChannelFilter
    val unreadChannelFilter get() = queryParams.unreadChannelFilter
    val hiddenChannelFilter get() = queryParams.hiddenChannelFilter
    val memberStateFilter get() = queryParams.myMemberStateFilter
    val channelUrls: List<String>? get() = queryParams.channelUrls
    val customTypeStartsWith: String? get() = queryParams.customTypeStartsWith
    val metaDataValues: List<String>? get() = queryParams.metadataValues
    val metaDataValueStartsWith: String? get() = queryParams.metadataValueStartsWith
    val userIdsInclude: List<String>? get() = queryParams.getUserIds()
    val searchQuery: String? get() = queryParams.keyword
    val searchFields: List<ChannelSearchField>? get() = queryParams.members
    val customTypes: List<String>? get() = queryParams.channelUrlsFilters
    val createdAfter: Long? get() = queryParams.timestampFrom
    val createdBefore: Long? get() = queryParams.timestampTo
    val includeChatNotification: Boolean get() = queryParams.includeChatNotification

    /**
     * The token property's own setter already takes the JVM name setToken, so this method needs
     * another name for Java callers.
     */
    @JvmName("updateToken")
    fun setToken(token: String) {
        this.token = token
    }

    /** No page follows the last one loaded. */
    fun markExhausted() {
        hasNext = false
    }

    /**
     * The new query shares the context and dispatcher but starts paging from the first page.
     */
    fun copy(params: ChannelListQuery): GroupChannelListQuery = GroupChannelListQuery(context, channelManager, params)

    /** Whether the channel passes the query's filters. */
    fun matches(channel: GroupChannel): Boolean = belongsTo(channel)

    fun belongsTo(channel: GroupChannel): Boolean {
        // Each check returns false at the first mismatch, and a null filter value skips its check.
        if (!includeEmpty && channel.lastMessage == null) return false
        if (!includeFrozen && channel.isFrozen) return false
        // An empty list rejects every channel, since no url is in it.
        channelUrls?.let { if (channel.url !in it) return false }
        customTypeStartsWith?.let { if (!channel.customType.startsWith(it)) return false }
        // Any value other than these four strings lets every channel pass.
        when (superChannelFilter.value) {
            "super" -> if (!channel.isSuper) return false
            "nonsuper" -> if (channel.isSuper) return false
            "broadcast_only" -> if (!channel.isBroadcast) return false
            "exclusive_only" -> if (!channel.isExclusive) return false
        }
        when (publicChannelFilter) {
            PublicityFilter.PUBLIC -> if (!channel.isPublic) return false
            PublicityFilter.PRIVATE -> if (channel.isPublic) return false
            else -> Unit
        }
        // Only UNREAD_MESSAGE filters; for example a channel with unreadMessageCount 0 is
        // rejected.
        if (unreadChannelFilter == UnreadFilter.UNREAD_MESSAGE && channel.unreadMessageCount == 0) return false
        // HIDDEN accepts both hidden states, while the two specific filters need an exact match.
        when (hiddenChannelFilter) {
            HiddenChannelFilter.UNHIDDEN -> if (channel.hiddenState != HiddenState.UNHIDDEN) return false
            HiddenChannelFilter.HIDDEN -> if (channel.hiddenState == HiddenState.UNHIDDEN) return false
            HiddenChannelFilter.HIDDEN_ALLOW_AUTO_UNHIDE -> if (channel.hiddenState != HiddenState.HIDDEN_ALLOW_AUTO_UNHIDE) return false
            HiddenChannelFilter.HIDDEN_PREVENT_AUTO_UNHIDE -> if (channel.hiddenState != HiddenState.HIDDEN_PREVENT_AUTO_UNHIDE) return false
            else -> Unit
        }
        if (!channel.myMemberState.matches(memberStateFilter)) return false
        // Every listed user must be a member: ids "a" and "b" fail when "b" is missing, and an
        // empty list passes.
        userIdsInclude?.let { ids -> if (ids.any { channel.getMember(it) == null }) return false }
        return true
    }

    /**
     * Loads the next page from the server and keeps its channels in the channel cache; an empty
     * list once no page follows.
     */
    @Throws(ServiceException::class)
    fun nextBlocking(useCache: Boolean): List<GroupChannel> {
        // No request is sent once the last page was reached.
        if (!hasNext) return emptyList()
        val request = MyGroupChannelListRequest(
            token = token,
            limit = limit,
            includeEmpty = includeEmpty,
            includeFrozen = includeFrozen,
            order = order.value,
            searchQuery = searchQuery,
            searchFields = searchFields,
            channelUrls = channelUrls,
            customTypes = customTypes,
            customTypeStartsWith = customTypeStartsWith?.let { listOf(it) },
            metaDataValues = metaDataValues,
            metaDataValueStartsWith = metaDataValueStartsWith?.let { listOf(it) },
            includeMetadata = includeMetadata,
            publicChannelFilter = publicChannelFilter,
            superChannelFilter = superChannelFilter,
            unreadChannelFilter = unreadChannelFilter,
            hiddenChannelFilter = hiddenChannelFilter,
            memberStateFilter = memberStateFilter,
            userIdsInclude = userIdsInclude,
            includeChatNotification = includeChatNotification,
            localCacheEnabled = createdAfter,
            chatNotificationsOnly = createdBefore,
            currentUser = context.socket
        )
        // The result is awaited on the calling thread, which is why next runs this on its own
        // thread.
        return when (val response = channelManager.requestQueue.send(request, null).get()) {
            is ApiResponse.CommandSuccess -> {
                val json: JsonObject = response.data
                // A missing "next" becomes "", which ends paging; a response with "next" as "abc"
                // starts the following request at "abc".
                token = json.getOrNull<String>("next") ?: ""
                if (token.isEmpty()) hasNext = false
                // A missing channels array counts as empty, and elements that are not JSON objects
                // are skipped.
                val channels = (json.getOrNull<JsonArray>("channels") ?: JsonArray())
                    .filter { it.isJsonObject }.map { it.asJsonObject }
                // Channels the cache does not return as GroupChannel are dropped, so a page can
                // hold fewer than limit channels.
                channels.mapNotNull {
                    channelManager.channelCache.createChannel(ChannelType.GROUP, it, false, useCache) as? GroupChannel
                }
            }
            is ApiResponse.CommandFailure -> throw response.error
        }
    }

    /** Loads the next page in the background and hands it to [handler] on the main thread. */
    fun next(handler: GroupChannelListCallback?) {
        // Checking and setting isLoading under one lock keeps two concurrent calls from both
        // loading; the second gets an error at once.
        synchronized(this) {
            if (isLoading) {
                ResultDispatcher.dispatch(handler) { it.onGroupChannelList(null, ServiceException("Query in progress.", 800170)) }
                return
            }
            isLoading = true
        }
        Thread {
            // Exactly one side of the pair is non-null; exceptions other than ServiceException are
            // wrapped with their message.
            val result = try {
                nextBlocking(true) to null
            } catch (e: ServiceException) {
                null to e
            } catch (e: Exception) {
                null to ServiceException(e.message, 800220)
            }
            // Cleared before dispatching, so the handler may call next again for the following
            // page.
            synchronized(this) { isLoading = false }
            ResultDispatcher.dispatch(handler) { it.onGroupChannelList(result.first, result.second) }
        }.start()
    }
}
