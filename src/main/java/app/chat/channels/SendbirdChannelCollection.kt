/*
 * Exposes a chat SDK's group channels as Conversation values behind ChannelRepository, turning the
 * SDK's callbacks into suspend functions and flows. initChannelCollection builds the channel
 * collection once, pages through every batch, attaches a ChannelListListener and then pushes the
 * mapped list into the shared channelFlow. channelFlow is public, so other code can emit later
 * lists into it. createChannel, updateChannel and connectUser suspend until an SDK callback
 * resumes them, and look in the loaded collection before fetching a channel by URL. clear drops
 * the collection and its handler so that the next initChannelCollection rebuilds both.
 */
package app.chat.channels

import app.conversation.Conversation
import attendees.toException
import com.norrovan.chat.data.ChannelMetaData
import app.callbacks3.ChatFacade
import app.channel2.GroupChannel
import app.groupchannel.ChannelListOrder
import app.collection.GroupChannelCollection2
import app.error.ServiceException
import app.chat.listeners.GroupChannelCallback
import app.chat.query.GroupChannelCollectionCreateParams
import app.chat.query.GroupChannelCreateParams
import app.chat.query.ChannelListQuery
import app.chat.query.GroupChannelUpdateParams
import com.squareup.moshi.Moshi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import timber.log.Timber
import java.util.UUID
import kotlin.Throws
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class SendbirdChannelCollection(private val moshi: Moshi) : ChannelRepository {

    companion object Settings {
        val defaultOrder: ChannelListOrder = ChannelListOrder.LATEST_LAST_MESSAGE
    }

    internal var channelCollection: GroupChannelCollection2? = null
    private var collectionHandler: ChannelListListener? = null

    /**
     * Keeps one extra pending list. If a newer list arrives while one is still waiting, the older
     * list is dropped, so emitters never suspend and subscribers catch up on the latest state.
     */
    val channelFlow = MutableSharedFlow<List<Conversation>>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Returns an empty list when no collection exists yet. Channels whose metadata cannot be
     * parsed, or any channel while no user is signed in, map to null and are skipped. The warning
     * fires only when a collection exists but holds no channels.
     */
    fun collectChannels(): List<Conversation> {
        val channels = channelCollection?.channelList
        if (channels?.isEmpty() == true) {
            channelCollection?.also {
                Timber.w("getAllConversations collection=$it")
            }
        }
        Timber.d("getAllConversations channels=${channels?.size}")
        return channels?.mapNotNull { it.toChannel() }
            ?: emptyList()
    }

    /**
     * Serializes data to JSON as the channel's data field and resumes the continuation exactly
     * once. On success it resumes with the mapped Conversation. An SDK error, a null result or a
     * result that fails to map resumes with an exception instead.
     */
    fun createChannelRequest(
        data: ChannelMetaData,
        continuation: Continuation<Conversation>,
        channel: GroupChannel
    ) {
        channel.updateChannel(
            GroupChannelUpdateParams().apply {
                this.data = moshi.adapter(ChannelMetaData::class.java).toJson(data)
                isDistinct = true
            },
            object : GroupChannelCallback {
                override fun onGroupChannelResult(result: GroupChannel?, e: ServiceException?) {
                    val channel = result?.toChannel()
                    if (result != null && e == null && channel != null) {
                        continuation.resume(channel)
                    } else {
                        continuation.resumeWithException(
                            e?.toException()
                                ?: IllegalStateException("Error sending request. Please try again later.")
                        )
                    }
                }
            }
        )
    }


    /**
     * Creates a distinct channel between the invite sender and receiver, with the metadata stored
     * as JSON. SendRequestCallback receives the result and resumes the coroutine. With no
     * signed-in user the call fails at once, without reaching the SDK.
     */
    override suspend fun createChannel(
        data: ChannelMetaData
    ): Conversation = suspendCoroutine { continuation ->

        val currentUser = ChatFacade.getCurrentUser()
        if (currentUser != null) {
            val sendCallback = SendRequestCallback(this, continuation)
            GroupChannel.createChannel(
                GroupChannelCreateParams()
                    .apply {
                        setUserIds(listOf(
                            data.inviteSender.id,
                            data.inviteReceiver.id
                        ))
                        isDistinct = true
                        this.data = moshi.adapter(ChannelMetaData::class.java).toJson(data)
                    },
                sendCallback
            )
        } else {
            continuation.resumeWithException(
                IllegalStateException("Error sending request. Please try again later.")
            )
        }
    }

    /**
     * userId is matched against channel URLs. If the channel is already in the loaded collection,
     * the message is sent on it directly. Otherwise the channel is fetched and
     * UserMessageSendCallback is left to send the message and resume.
     */
    @Throws(ServiceException::class)
    override suspend fun connectUser(userId: String, message: String): Any =
        suspendCoroutine { continuation ->
            val channel = channelCollection?.channelList?.firstOrNull {
                it.url == userId
            }
            if (channel != null) {
                val callback = MessageSendCallback(continuation)
                channel.sendUserMessage(message, callback)

            } else {
                GroupChannel.getChannel(
                    userId,
                    UserMessageSendCallback(continuation, this, message)
                )
            }
        }

    override fun initChannelCollection(): Flow<List<Conversation>> {
        Timber.d("initChannelCollection")

        // onStart runs for each new collector, but the collection and handler are created only
        // while missing. The conflate and debounce(300) steps pass on a list only after 300 ms
        // without a newer one; for example, two lists 100 ms apart yield only the second.
        return channelFlow.asSharedFlow().onStart {
            if (channelCollection == null) {
                // create collection instance
                val channelQuery = GroupChannel.createMyGroupChannelListQuery(
                    ChannelListQuery().apply {
                        includeEmpty = true
                        // Each page asks for up to 100 channels, including channels with no
                        // messages, in the default order.
                        limit = 100
                        order = Settings.defaultOrder
                    }
                )

                channelCollection = ChatFacade.createQuery(
                    GroupChannelCollectionCreateParams(channelQuery)
                )

                // will block the call until all has been loaded,
                // will return immediately if it has already been loaded before
                while (true) {
                    val hasMore = channelCollection?.hasMore2 ?: false
                    Timber.d("hasMore=$hasMore")
                    if (!hasMore) break
                    // Each pass suspends until ChannelBatchFetchCallback resumes it. The loop ends
                    // when hasMore2 is false or the collection has become null, so the first
                    // emission contains every page.
                    suspendCoroutine<Boolean> { continuation ->
                        val callback = ChannelBatchFetchCallback(this@SendbirdChannelCollection, continuation)
                        channelCollection?.loadMore2(callback)
                    }
                }
            }

            // The handler is attached only after loading finishes. On a repeat collection the
            // existing handler is reused and not attached a second time.
            if (collectionHandler == null) {
                // create collection handler instance
                collectionHandler = ChannelListListener(this@SendbirdChannelCollection)
                channelCollection?.setHandler(collectionHandler)
            }

            // populate channels list
            emit(collectChannels())
        }
            .conflate()
            .debounce(300)
    }

    /**
     * The handler is detached before dispose4. Both references are then cleared, so the next
     * onStart rebuilds the collection and its handler.
     */
    override fun clear() {
        // Dispose collection
        channelCollection?.setHandler(null)
        channelCollection?.dispose4(false)
        channelCollection = null
        collectionHandler = null
    }

    /**
     * Works like connectUser. A channel already in the collection is updated directly through
     * createChannelRequest. Otherwise ChannelUpdateCallback receives the fetched channel.
     */
    override suspend fun updateChannel(channelUrl: String, data: ChannelMetaData): Conversation =
        suspendCoroutine { continuation ->
            // find channel instance in the current collection
            val channel = channelCollection?.channelList?.firstOrNull {
                it.url == channelUrl
            }
            if (channel != null) {
                createChannelRequest(data, continuation, channel)
            } else {
                // channel is not in the current collection
                GroupChannel.getChannel(
                    channelUrl,
                    ChannelUpdateCallback(continuation, this@SendbirdChannelCollection, data)
                )
            }
        }

    /**
     * Emits at most one Conversation, from a single fetch. SDK errors and results that fail to map
     * are ignored silently, so the flow may emit nothing. awaitClose keeps the flow open until the
     * collector cancels. The random id ties the start and completion log lines together.
     */
    override fun observeChannel(channelUrl: String): Flow<Conversation> {
        val id = UUID.randomUUID().toString()
        Timber.d("id=$id fetchChannel channelUrl=$channelUrl")
        return channelFlow<Conversation> {
            GroupChannel.getChannel(
                channelUrl,
                object : GroupChannelCallback {
                    override fun onGroupChannelResult(result: GroupChannel?, e: ServiceException?) {
                        result?.toChannel()?.let { trySend(it) }
                    }
                }
            )
            awaitClose()
        }.onCompletion {
            Timber.d("id=$id fetchChannel completed")
        }
    }

    /**
     * After creation, the metadata is written again through updateChannel, which uses the caller's
     * metadata.
     */
    override suspend fun createChannelAndUpdateMetaData(data: ChannelMetaData): Conversation = run {
        val channel = createChannel(data)
        channel.myUserId
        updateChannel(channel.channelUrl, data)
    }

    @JvmName("conversationOf")
    fun toChannel(channel: GroupChannel): Conversation? = channel.toChannel()

    /**
     * Returns null instead of throwing: parse failures, missing metadata and a missing current
     * user all yield null. myUserId reflects whoever is signed in at the moment of mapping.
     */
    private fun GroupChannel.toChannel(): Conversation? {
        return try {
            val adapter = moshi.adapter(ChannelMetaData::class.java)
            val metaData = data.let { adapter.fromJson(it) }
            val myUserId = ChatFacade.getCurrentUser()?.userId
            if (metaData != null && myUserId != null) {
                Conversation(
                    channelUrl = url,
                    lastMessage = lastMessage?.message,
                    channelMetaData = metaData,
                    unreadMessageCount = unreadMessageCount,
                    myUserId = myUserId
                )
            } else null
        } catch (e: Exception) {
            null
        }
    }
}
