package app.channel2

import app.callbacks2.JsonHelper
import app.callbacks2.getOrNull
import app.channels.MarkAsReadCommand
import app.channel.ChannelEventDispatcher
import app.channel.request2.CreateChannelRequest
import app.channel.request2.CreateGroupChannelParams
import app.channel.request2.GetGroupChannelRequest
import app.channel.request2.UpdateChannelRequest
import app.chat.listeners.DoneCallback
import app.chat.listeners.UserMessageCallback
import app.chat.listeners.GroupChannelCallback
import app.chat.listeners.GroupChannelCreateCallback
import app.chat.member.ChatMember
import app.chat.member.MemberState
import app.chat.member.MuteState
import app.chat.member.Sender
import app.chat.member.User
import app.chat.query.ChannelListQuery
import app.chat.query.GroupChannelCreateParams
import app.chat.query.GroupChannelUpdateParams
import app.chat2.CoreContext
import app.callbacks3.ChatFacade
import app.dispatch.ResultDispatcher
import app.error.InvalidArgumentException
import app.error.OperationNotSupportedException
import app.error.ServiceException
import app.groupchannel.ChannelListOrder
import app.groupchannel.GroupChannelListQuery
import app.callbacks3.SortOrder
import app.message.send.MessageChunk
import app.message.send.MessageSender
import com.google.gson.JsonObject
import com.sendbird.android.params.UserMessageCreateParams
import message.BaseMessage
import message.UserMessage
import network3.ApiResponse
import java.util.concurrent.ConcurrentHashMap

/**
 * A chat between members: who is in it and in which state, what the current user last read, the
 * last message and how many are unread, and the range of messages kept in the local cache.
 */
class GroupChannel(
    channelManager: ChannelEventDispatcher,
    context: CoreContext,
    messageManager: MessageSender,
    obj: JsonObject
) : BaseChannel(channelManager, context, messageManager, obj) {

    val members: MutableMap<String, ChatMember> = ConcurrentHashMap()
    var memberCount: Int = 0
    var joinedMemberCount: Int = 0

    var lastMessage: BaseMessage? = null
    var trackedMessage: BaseMessage? = null
    var unreadMessageCount: Int = 0
    var unreadMentionCount: Int = 0

    /** The read timestamps of the members, by user id. */
    private val readReceipts: MutableMap<String, Long> = ConcurrentHashMap()

    var myMemberState: MemberState = MemberState.NONE
    var memberState: MemberState get() = myMemberState; set(v) { myMemberState = v }
    var myRole: OperatorMode = OperatorMode.NONE
    var myMutedState: MuteState = MuteState.UNMUTED
    var myPushTriggerOption: PushTriggerOption = PushTriggerOption.ALL
    /** Which unread counts the current user keeps for this channel ("count_preference"). */
    var countPreference: PushTriggerOption = PushTriggerOption.ALL
    var hiddenState: HiddenState = HiddenState.UNHIDDEN
    var invitedAt: Long = 0
    var inviter: User? = null

    var isSuper: Boolean = false
    var isBroadcast: Boolean = false
    var isExclusive: Boolean = false
    var isPublic: Boolean = false
    var isDistinct: Boolean = false
    var isDiscoverable: Boolean = false
    var isChatNotification: Boolean = false
    var messageSurvivalSeconds: Int = -1

    /** Messages older than this are hidden from the current user. */
    var messageOffsetTimestamp: Long = 0

    /** Messages before this time are hidden from the user (the message offset). */
    val readTimestamp: Long get() = messageOffsetTimestamp

    /** The range of messages kept in the local cache, when one is. */
    var messageChunk: MessageChunk? = null

    /** The chunk syncs' name for [messageChunk]. */
    internal var voiceSession: MessageChunk? by this::messageChunk
        private set

    fun getVoiceSession(): MessageChunk? = voiceSession

    val myLastRead: Long
        get() = context.socket?.userId?.let { readReceipts[it] } ?: 0L

    val isHidden: Boolean get() = hiddenState != HiddenState.UNHIDDEN

    /** Super channels are too big to keep their messages in the local cache. */
    val isMessageCacheSupported: Boolean get() = !isSuper

    override val collectionType: OperatorMode get() = myRole

    init {
        updateFromJson(obj)
    }

    override fun updateFromJson(obj: JsonObject) {
        super.updateFromJson(obj)
        obj.bool("is_super")?.let { isSuper = it }
        obj.bool("is_broadcast")?.let { isBroadcast = it }
        obj.bool("is_exclusive")?.let { isExclusive = it }
        obj.bool("is_public")?.let { isPublic = it }
        obj.bool("is_distinct")?.let { isDistinct = it }
        obj.bool("is_discoverable")?.let { isDiscoverable = it }
        obj.bool("is_chat_notification")?.let { isChatNotification = it }
        obj.int("unread_message_count")?.let { unreadMessageCount = it }
        obj.int("unread_mention_count")?.let { unreadMentionCount = it }
        obj.int("message_survival_seconds")?.let { messageSurvivalSeconds = it }
        obj.long("ts_message_offset")?.let { messageOffsetTimestamp = it }
        obj.long("invited_at")?.let { invitedAt = it }
        obj.str("member_state")?.let { myMemberState = MemberState.fromValue(it) }
        obj.str("my_role")?.let { myRole = OperatorMode.fromValue(it) }
        obj.str("is_muted")?.let { myMutedState = if (it == "true") MuteState.MUTED else MuteState.UNMUTED }
        obj.str("push_trigger_option")?.let { myPushTriggerOption = PushTriggerOption.fromValue(it) }
        obj.str("count_preference")?.let { countPreference = PushTriggerOption.fromValue(it) }
        obj.str("hidden_state")?.let { hiddenState = HiddenState.fromValue(it) }
        obj.obj("inviter")?.let { inviter = User(context, it) }
        MembersMapHandler(obj, this).invoke(members)
        obj.obj("read_receipt")?.entrySet()?.forEach { (userId, ts) ->
            if (ts.isJsonPrimitive) readReceipts[userId] = ts.asLong
        }
        obj.obj("last_message")?.let { json ->
            json.addProperty("channel_url", url)
            json.addProperty("channel_type", ChannelType.GROUP.value)
            message.MessageFactory.createMessage2(context, channelManager, json, url, ChannelType.GROUP)?.let { lastMessage = it }
        }
        val chunk = obj.obj("synced_range")
        if (chunk != null) {
            messageChunk = MessageChunk(chunk.long("start_ts") ?: 0, chunk.long("end_ts") ?: 0, chunk.bool("prev_sync_done") ?: false)
        }
    }

    override fun toJson(obj: JsonObject): JsonObject {
        super.toJson(obj)
        obj.addProperty("channel_type", ChannelType.GROUP.value)
        obj.addProperty("is_super", isSuper)
        obj.addProperty("is_broadcast", isBroadcast)
        obj.addProperty("is_exclusive", isExclusive)
        obj.addProperty("is_public", isPublic)
        obj.addProperty("is_distinct", isDistinct)
        obj.addProperty("is_discoverable", isDiscoverable)
        obj.addProperty("is_chat_notification", isChatNotification)
        obj.addProperty("unread_message_count", unreadMessageCount)
        obj.addProperty("unread_mention_count", unreadMentionCount)
        obj.addProperty("message_survival_seconds", messageSurvivalSeconds)
        obj.addProperty("ts_message_offset", messageOffsetTimestamp)
        obj.addProperty("invited_at", invitedAt)
        obj.addProperty("member_state", myMemberState.value)
        obj.addProperty("my_role", myRole.value)
        obj.addProperty("is_muted", (myMutedState == MuteState.MUTED).toString())
        obj.addProperty("push_trigger_option", myPushTriggerOption.getValue())
        obj.addProperty("count_preference", countPreference.getValue())
        obj.addProperty("hidden_state", hiddenState.value)
        inviter?.let { obj.add("inviter", it.toJson()) }
        MembersMapper(obj, this).invoke(emptyMap<Any, Any>())
        obj.addProperty("member_count", memberCount)
        obj.addProperty("joined_member_count", joinedMemberCount)
        obj.add("read_receipt", JsonObject().also { r -> readReceipts.forEach { (k, v) -> r.addProperty(k, v) } })
        lastMessage?.let { obj.add("last_message", it.toJson()) }
        messageChunk?.let { chunk ->
            obj.add("synced_range", JsonObject().apply {
                addProperty("start_ts", chunk.startTs)
                addProperty("end_ts", chunk.endTs)
                addProperty("prev_sync_done", chunk.prevSyncDone)
            })
        }
        return obj
    }

    fun getMember(userId: String?): ChatMember? = userId?.let { members[it] }

    /** Adds the member, or replaces it; the member count follows. */
    @Synchronized
    fun addMember(member: ChatMember, ts: Long) {
        members[member.userId] = member
        memberCount = members.size
        joinedMemberCount = members.values.count { it.state == MemberState.JOINED }
        if (ts > 0 && readReceipts[member.userId] == null) readReceipts[member.userId] = ts
    }

    @Synchronized
    fun removeMember(user: User): ChatMember? {
        val removed = members.remove(user.userId) ?: return null
        readReceipts.remove(user.userId)
        memberCount = members.size
        joinedMemberCount = members.values.count { it.state == MemberState.JOINED }
        return removed
    }

    /** Takes the member's current profile into the message's sender; true when it changed. */
    fun applyMemberInfo(sender: Sender): Boolean {
        val member = getMember(sender.userId) ?: return false
        return sender.applyMember(member)
    }

    fun getMemberById(userId: String?): ChatMember? = userId?.let { members[it] }

    /** Asks the server whether the current user is muted here; a failure throws its ServiceException. */
    fun refresh(): app.channel.MutedInfoResult {
        val userId = context.socket?.userId ?: throw ServiceException("Connection must be made.", 800101)
        val request = object : app.request.GetRequest {
            override val url: String = app.http.ApiEndpoint.GROUPCHANNELS_CHANNELURL_MUTE.publicUrl().format(java.net.URLEncoder.encode(this@GroupChannel.url, "UTF-8")) + "/" + java.net.URLEncoder.encode(userId, "UTF-8")
        }
        return when (val response = channelManager.requestQueue.send(request, null).get()) {
            is ApiResponse.CommandSuccess -> app.channel.MutedInfoResult(response.value)
            is ApiResponse.CommandFailure -> throw response.error
        }
    }

    /** Sets [user]'s mute flag as a member, and the own mute state when [user] is the current user. */
    fun updateMuteState(user: User, muted: Boolean) {
        getMemberById(user.userId)?.muted = muted
        if (user.userId == context.socket?.userId) myMutedState = if (muted) MuteState.MUTED else MuteState.UNMUTED
    }

    /** Replaces the channel's chunk with [chunk]. */
    @Synchronized
    fun resetMessageChunk(chunk: MessageChunk) {
        messageChunk = chunk
    }

    /** Keeps the message as the last one when it is newer; true when it was kept. */
    @Synchronized
    fun updateLastMessage(message: BaseMessage): Boolean {
        val current = lastMessage
        if (current != null && current.createdAt > message.createdAt) return false
        if (current != null && current.messageId == message.messageId && current.updatedAt >= message.updatedAt && current.createdAt == message.createdAt) return false
        lastMessage = message
        return true
    }

    /** Records that [userId] read up to [ts]; true when that moved the user's read position. */
    fun updateReadReceipt(ts: Long, userId: String): Boolean {
        val old = readReceipts[userId] ?: 0L
        if (ts <= old) return false
        readReceipts[userId] = ts
        return true
    }

    fun getReadTimestamp(userId: String): Long = readReceipts[userId] ?: 0L

    /** Grows the cached range with [chunk]; true when the range changed. */
    @Synchronized
    fun cacheMessageChunk(chunk: MessageChunk?): Boolean {
        chunk ?: return false
        val current = messageChunk
        if (current == null) {
            messageChunk = chunk
            return true
        }
        return current.merge(chunk)
    }

    @Synchronized
    fun resetMessageChunk() {
        messageChunk = null
    }

    /** Feed (notification) channels take no messages from the user. */
    fun ensureNotFeed() {
        if (isChatNotification) throw OperationNotSupportedException("Not supported for a chat notification channel.")
    }

    /** Sends a text message to this channel; the pending message is returned at once. */
    fun sendUserMessage(message: String, handler: UserMessageCallback?): UserMessage =
        createUserMessage(UserMessageCreateParams(message), handler)

    fun createUserMessage(params: UserMessageCreateParams, handler: UserMessageCallback?): UserMessage =
        messageManager.createUserMessage(this, params, PairForwarder(handler))

    /**
     * Marks the channel read for the current user (a READ command on the socket): the server's
     * answer gives the read time, and the unread counts drop to 0 for the cache and the handlers.
     */
    fun markAsRead(handler: DoneCallback?) {
        context.requestQueue.sendLazy(true, MarkAsReadCommand(url)) { response ->
            if (response is ApiResponse.CommandSuccess) {
                val ts = response.data.json.getOrNull<Long>("ts")
                context.currentUser?.let { user -> if (ts != null) updateReadReceipt(ts, user.userId) }
                if (unreadMessageCount > 0) {
                    unreadMessageCount = 0
                    unreadMentionCount = 0
                    channelManager.channelCache.upsertChannel(this, true)
                    channelManager.broadcast({ onChannelChanged(this@GroupChannel) }, true)
                }
            }
            ResultDispatcher.dispatch(handler) { it.onDone((response as? ApiResponse.CommandFailure)?.error) }
        }
    }

    /** Changes the channel's settings on the server: as a form when a cover file is given, else as JSON. */
    fun updateChannel(params: GroupChannelUpdateParams, handler: GroupChannelCallback) {
        val channelManager = ChatFacade.getMain(true).localCacheManager
        val coverFile = params.coverSource?.right
        val request = if (coverFile != null) {
            UpdateChannelRequest(url, null, params.isDistinct, null, params.name, coverFile, params.data, null, null, null, null)
        } else {
            CreateGroupChannelParams(url, null, params.isDistinct, null, params.name, params.coverSource?.left, params.data, null, null, null, null)
        }
        channelManager.requestQueue.sendAsync(request, null, ChannelCreatedHandler<GroupChannel>(channelManager, handler))
    }

    override fun toDebugString(): String =
        "${super.toDebugString()}\nGroupChannel{members=${members.size}, myMemberState=$myMemberState, " +
            "unreadMessageCount=$unreadMessageCount, lastMessage=${lastMessage?.messageId}, messageChunk=$messageChunk}"

    override fun toString(): String =
        "${super.toString()}\nGroupChannel{isSuper=$isSuper, isPublic=$isPublic, isDistinct=$isDistinct, " +
            "memberCount=$memberCount, myMemberState=$myMemberState, myRole=$myRole, unreadMessageCount=$unreadMessageCount}"




    internal class MemberAddLambda(
            private val channel: GroupChannel,
            private val error: ServiceException) : Function1<GroupChannelCallback, Unit> {
        override fun invoke(callback: GroupChannelCallback) {
            callback.onGroupChannelResult(channel, error)
        }
    }

    /**
     * Ignores its map argument and rebuilds "members" from the channel's current members,
     * replacing any value already in json.
     */
    internal class MembersMapper(
            private val json: JsonObject,
            private val channel: GroupChannel) : Function1<Map<*, *>, Unit> {
        override fun invoke(m: Map<*, *>) {
            val members = channel.members.values.mapTo(ArrayList()) { it.toJson() }
            val membersArray = JsonHelper.toJsonArray(members)
            json.add("members", membersArray)
        }
    }

    /**
     * Adapts a two-argument result into a task dispatched to the callback.
     */
    internal class ChannelMapLambda(
            private val callback: GroupChannelCallback) : Function2<GroupChannel, ServiceException?, Unit> {
        override fun invoke(channel: GroupChannel, error: ServiceException?) {
            ResultDispatcher.dispatch(callback) { it.onGroupChannelResult(channel, error) }
        }
    }

    /** Compares this channel with the sort values of another in [order]; negative when this one comes first. */
    fun compareMessages(createdAt: Long, lastMessage: BaseMessage?, name: String, order: ChannelListOrder, sortOrder: SortOrder): Int =
        compareSortValues(this.createdAt, this.lastMessage, this.name, createdAt, lastMessage, name, order, sortOrder)

    companion object GroupChannelFactory {
        /** The page size of a channel list query when none is given. */
        const val DEFAULT_LIMIT = 20

        /** Compares two channels in [order]; negative when [a] comes first. */
        @JvmStatic
        fun compareChannels(a: GroupChannel, b: GroupChannel, order: ChannelListOrder, sortOrder: SortOrder): Int =
            compareSortValues(a.createdAt, a.lastMessage, a.name, b.createdAt, b.lastMessage, b.name, order, sortOrder)

        // By name for the alphabetical orders, by creation time for CHRONOLOGICAL, else by the last
        // message's time (the creation time when there is none); DESC puts the larger value first.
        private fun compareSortValues(
            createdAt1: Long, lastMessage1: BaseMessage?, name1: String,
            createdAt2: Long, lastMessage2: BaseMessage?, name2: String,
            order: ChannelListOrder, sortOrder: SortOrder
        ): Int {
            val result = when (order) {
                ChannelListOrder.CHANNEL_NAME_ALPHABETICAL, ChannelListOrder.METADATA_VALUE_ALPHABETICAL -> name1.compareTo(name2)
                ChannelListOrder.CHRONOLOGICAL -> createdAt1.compareTo(createdAt2)
                else -> (lastMessage1?.createdAt ?: createdAt1).compareTo(lastMessage2?.createdAt ?: createdAt2)
            }
            return if (sortOrder == SortOrder.DESC) -result else result
        }

        /** Loads the channel, from the cache while it is fresh, else from the server. */
        @JvmStatic
        fun getChannel(channelUrl: String, handler: GroupChannelCallback?) {
            val channelManager = ChatFacade.getMain(true).localCacheManager
            if (channelUrl.isEmpty()) {
                val e = InvalidArgumentException("channelUrl shouldn't be empty.")
                ResultDispatcher.dispatch(handler) { it.onGroupChannelResult(null, e) }
                return
            }
            Thread {
                val cached = channelManager.channelCache.getChannelByUrl(channelUrl) as? GroupChannel
                val result: GroupChannel? = if (cached != null && !cached.isDirty) cached else {
                    when (val response = channelManager.requestQueue.send(GetGroupChannelRequest(channelUrl, false), null).get()) {
                        is ApiResponse.CommandSuccess -> channelManager.channelCache.createChannel(ChannelType.GROUP, response.data, false, true) as GroupChannel
                        is ApiResponse.CommandFailure -> {
                            if (cached == null) {
                                ResultDispatcher.dispatch(handler) { it.onGroupChannelResult(null, response.error) }
                                return@Thread
                            }
                            cached
                        }
                    }
                }
                ResultDispatcher.dispatch(handler) { it.onGroupChannelResult(result, null) }
            }.start()
        }

        /** Creates a channel on the server with the given members and settings. */
        @JvmStatic
        fun createChannel(params: GroupChannelCreateParams, handler: GroupChannelCallback) {
            val main = ChatFacade.getMain(true)
            val channelManager = main.localCacheManager
            val request = CreateChannelRequest(params, params.coverSource?.left, ChatFacade.getCurrentUser())
            channelManager.requestQueue.sendAsync(request, null, ChannelCreatedHandler<GroupChannel>(channelManager, handler))
        }

        @JvmStatic
        fun createChannel(params: GroupChannelCreateParams, handler: GroupChannelCreateCallback) =
            createChannel(params, object : GroupChannelCallback {
                override fun onGroupChannelResult(channel: GroupChannel?, e: ServiceException?) = handler.onGroupChannelCreated(channel, e)
            })

        /** A query over the current user's channels. */
        @JvmStatic
        fun createMyGroupChannelListQuery(params: ChannelListQuery): GroupChannelListQuery {
            val main = ChatFacade.getMain(true)
            return GroupChannelListQuery(main.sessionHolder, main.localCacheManager, params)
        }
    }
}

private fun JsonObject.str(key: String): String? = get(key)?.takeIf { it.isJsonPrimitive }?.asString
private fun JsonObject.long(key: String): Long? = get(key)?.takeIf { it.isJsonPrimitive }?.asLong
private fun JsonObject.int(key: String): Int? = get(key)?.takeIf { it.isJsonPrimitive }?.asInt
private fun JsonObject.bool(key: String): Boolean? = get(key)?.takeIf { it.isJsonPrimitive }?.asBoolean
private fun JsonObject.obj(key: String): JsonObject? = get(key)?.takeIf { it.isJsonObject }?.asJsonObject
