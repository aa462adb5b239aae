package message

import app.callbacks2.getOrNull
import app.channel.ChannelEventDispatcher
import app.channel2.BaseChannel
import app.chat.member.Sender
import app.chat2.CoreContext
import app.dispatch.ResultDispatcher
import app.poll.Poll
import app.poll.PollUpdateEvent
import app.poll.PollVoteEvent
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sendbird.android.params.UserMessageCreateParams

/**
 * A text message, with its translations and the poll it may carry.
 */
class UserMessage : ChannelItem {
    var poll: Poll? = null
        internal set

    private val userMessageCreateParams: UserMessageCreateParams?

    constructor(context: CoreContext, channelManager: ChannelEventDispatcher, obj: JsonObject) : super(context, channelManager, obj) {
        translations = obj.getOrNull<JsonObject>("translations")?.entrySet()
            ?.filter { it.value.isJsonPrimitive }?.associate { it.key to it.value.asString } ?: emptyMap()
        poll = obj.getOrNull<JsonObject>("poll")?.let { Poll.PollParser.fromJson(context, it) }
        userMessageCreateParams = obj.getOrNull<JsonObject>("params")?.let { Gson().fromJson(it, UserMessageCreateParams::class.java) }
    }

    /** The message as the current user sends it: pending until the server acknowledges it. */
    constructor(
        channel: BaseChannel,
        channelManager: ChannelEventDispatcher,
        context: CoreContext,
        params: UserMessageCreateParams
    ) : super(
        context,
        channelManager,
        channel,
        ResultDispatcher.requestIdCounter.incrementAndGet().toString(),
        System.currentTimeMillis(),
        Sender.create(context.socket, channel.collectionType),
        SendingStatus.PENDING
    ) {
        userMessageCreateParams = params
        message = params.message
        data = params.data ?: ""
        customType = params.customType ?: ""
        parentMessageId = params.parentMessageId
    }

    /** Only a message sent from this device keeps its params. */
    override val createParams: UserMessageCreateParams?
        get() = if (!sendingStatus.isFromServer) userMessageCreateParams else null

    override val messageContent: String get() = message

    /** Applies a poll update; true when the poll of this message changed. */
    fun updatePoll(event: PollUpdateEvent): Boolean {
        val current = poll ?: return false
        return current.applyEvent(event)
    }

    /** Takes a stored poll copy unless this message holds a newer one; true when it was taken. */
    fun updatePoll(newPoll: Poll): Boolean {
        if ((poll?.updatedAt ?: -1L) > newPoll.updatedAt) return false
        poll = newPoll
        return true
    }

    fun updatePoll(event: PollVoteEvent): Boolean {
        val current = poll ?: return false
        return current.applyVote(event)
    }

    override fun snapshot(): ChannelItem =
        UserMessage(context, channelManager, toJson()).also { it.extensions.putAll(extensions) }

    override fun toJson(): JsonObject = super.toJson().apply {
        addProperty("type", "MESG")
        add("translations", JsonObject().also { o -> translations.forEach { (k, v) -> o.addProperty(k, v) } })
        poll?.let { add("poll", it.toJson()) }
        userMessageCreateParams?.let { add("params", Gson().toJsonTree(it)) }
    }

    override fun toString(): String = "${super.toString()}, UserMessage(translations=$translations, poll=$poll)"
}
