/*
 * OpenChannel models an open chat channel built from a JSON object: init runs updateFromJson,
 * which applies the base fields and then reads participant count, operators and custom type. The
 * operator list is written only inside @Synchronized methods and read through getOperators, which
 * copies it under the same instance lock, so isOperator, collectionType, toString and toJson each
 * work from a snapshot. Entering sends an EnterChannelCommand on the context's request queue and,
 * on success, stores the channel in a companion map keyed by url. fetchFromServer and getChannel
 * do their network loads on new threads and report through ResultDispatcher.
 */
package app.channel2

import app.callbacks2.addIfNotNull
import app.callbacks2.toJsonArray
import app.callbacks3.ChatFacade
import app.channel.ChannelEventDispatcher
import app.chat.listeners.DoneCallback
import app.chat.listeners.OpenChannelCallback
import app.chat.member.User
import app.chat2.CoreContext
import java.lang.Thread
import app.error.InvalidArgumentException
import app.error.ServiceException
import request.groupchannel.GetFeedChannelRequest
import app.log.Logger
import app.message.send.MessageSender
import app.openchannel.request.GetOpenChannelRequest
import app.dispatch.ResultDispatcher
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import app.channels.EnterChannelCommand
import network3.ApiResponse
import java.util.concurrent.ConcurrentHashMap

class OpenChannel(channelManager: ChannelEventDispatcher, context: CoreContext,
                  messageManager: MessageSender,
                  obj: JsonObject) : BaseChannel(channelManager, context, messageManager, obj) {
    /**
     * The companion's remove takes the lock of the shared map itself, so it is serialized with the
     * synchronized(cache) write in refresh.
     */
    class Cache {
        companion object {
            fun remove(channelUrl: String) {
                synchronized(cache) { cache.remove(channelUrl) }
            }
        }
    }

    /**
     * Stays 0 until a readable "participant_count" arrives or setParticipantCount is called.
     */
    internal var participantCount = 0

    private val operators = mutableListOf<User>()

    /**
     * required is passed as the first argument of sendLazy; after a successful command,
     * enter(false) sends a second EnterChannelCommand for the same url.
     */
    fun refresh(required: Boolean, callback: DoneCallback) {
        val request = EnterChannelCommand(url)
        // Case 0 of the R8 holder ChannelJoinHandler: cache the channel while a user is signed in, then enter it and
        // report null whatever enter returns; a failure goes to the callback.
        context.requestQueue.sendLazy(required, request) { response ->
            if (response is ApiResponse.CommandSuccess) {
                if (ChatFacade.getCurrentUser() != null) synchronized(cache) { cache[url] = this }
                enter(false) { callback.onDone(null) }
            } else if (response is ApiResponse.CommandFailure) ResultDispatcher.dispatch(callback, ErrorResultCallback(response))
        }
    }

    /**
     * Returns a copy made under the instance lock, so callers can iterate while updateFromJson2 or
     * updateOperatorsTimestamp replaces the list.
     */
    fun getOperators(): List<User> {
        synchronized(this) {
            return operators.toList()
        }
    }

    /**
     * Matches by userId only; a null user or an empty operator list gives false.
     */
    fun isOperator(user: User?): Boolean {
        if (user == null) {
            return false
        }
        val userId = user.userId
        val operators = getOperators()
        return operators.any { it.userId == userId }
    }

    /**
     * Each of the three keys is parsed on its own, and a missing, JSON-null or unreadable value
     * leaves the current field unchanged. For example, {"participant_count": "12"} becomes 12
     * through Gson's asInt, while "abc" throws, is logged at debug level and yields null.
     */
    @Synchronized
    fun updateFromJson2(obj: JsonObject) {
        var participantCount: Int? = null
        var operators: JsonArray? = null
        var customType: String? = null
        try {
            if (obj.has("participant_count")) {
                participantCount = when (obj["participant_count"]) {
                    is JsonPrimitive -> {
                        val element = obj["participant_count"]
                        try {
                            element.asInt
                        } catch (e: Exception) {
                            if (element !is JsonNull) {
                                Logger.logDebug("Json parse expected : " + Int::class.javaObjectType.simpleName + ", actual: " + element)
                            }
                            null
                        }
                    }
                    is JsonObject, is JsonArray -> obj["participant_count"] as Int
                    else -> null
                }
            }
        } catch (e: Exception) {
            Logger.logErrorException(e)
            participantCount = null
        }
        if (participantCount != null) {
            setParticipantCount(participantCount)
        }
        try {
            if (obj.has("operators")) {
                // A primitive here makes asJsonArray throw, so it is logged and dropped; only a
                // real array is used, and an object fails the cast and is caught below.
                operators = when (obj["operators"]) {
                    is JsonPrimitive -> {
                        val element = obj["operators"]
                        try {
                            element.asJsonArray
                        } catch (e: Exception) {
                            if (element !is JsonNull) {
                                Logger.logDebug("Json parse expected : " + JsonArray::class.java.simpleName + ", actual: " + element)
                            }
                            null
                        }
                    }
                    is JsonObject, is JsonArray -> obj["operators"] as JsonArray
                    else -> null
                }
            }
        } catch (e: Exception) {
            Logger.logErrorException(e)
            operators = null
        }
        if (operators != null) {
            val list: MutableList<JsonObject> = ArrayList()
            // Elements that are not objects are skipped, with a debug log unless they are JSON
            // null.
            for (operator in operators) {
                val operatorCast: JsonObject? = try {
                    operator.asJsonObject
                } catch (e: Exception) {
                    if (operator !is JsonNull) {
                        Logger.logDebug("Json parse expected : " + JsonObject::class.java.simpleName + ", actual: " + operator)
                    }
                    null
                }
                if (operatorCast != null) {
                    list.add(operatorCast)
                }
            }
            val parsedOperators = list.map { User(context, it) }
            // The list is replaced only when "operators" parsed to an array, so an empty array
            // clears all operators while a missing key keeps them.
            this.operators.clear()
            this.operators.addAll(parsedOperators)
        }
        try {
            if (obj.has("custom_type")) {
                // A numeric primitive comes back as its text, e.g. 5 becomes "5"; an object or
                // array fails the cast and customType keeps its old value.
                customType = when (obj["custom_type"]) {
                    is JsonPrimitive -> {
                        val element = obj["custom_type"]
                        try {
                            element.asString
                        } catch (e: Exception) {
                            if (element !is JsonNull) {
                                Logger.logDebug("Json parse expected : " + String::class.java.simpleName + ", actual: " + element)
                            }
                            null
                        }
                    }
                    is JsonObject, is JsonArray -> obj["custom_type"] as String
                    else -> null
                }
            }
        } catch (e: Exception) {
            Logger.logErrorException(e)
        }
        if (customType != null) {
            this.customType = customType
        }
    }

    // Fetches this channel from the API in the background and stores the result in the channel cache.
    fun fetchFromServer(callback: DoneCallback) {
        // The type is fixed to OPEN, so the when below always builds a GetOpenChannelRequest.
        val channelType = ChannelType.OPEN
        val channelUrl = url
        // An empty url is rejected before any thread starts; the callback receives the
        // InvalidArgumentException.
        if (channelUrl.isEmpty()) {
            val e = InvalidArgumentException("channelUrl shouldn't be empty.")
            Logger.logWarn(e.message)
            ResultDispatcher.dispatch(callback) { it.onDone(e) }
            return
        }

        Thread {
            try {
                if (channelUrl.isEmpty()) {
                    val e = InvalidArgumentException("channelUrl shouldn't be empty.")
                    Logger.logWarn(e.message)
                    throw e
                }
                channelManager.channelCache.getChannelByUrl(channelUrl)
                val request = when (channelType) {
                    ChannelType.OPEN -> GetOpenChannelRequest(channelUrl, false)
                    ChannelType.GROUP -> GetFeedChannelRequest(channelUrl, false)
                    ChannelType.FEED -> GetFeedChannelRequest(channelUrl, false)
                }
                Logger.logDebug("fetching channel from api: $channelUrl")
                // get() blocks this worker thread until the request queue delivers a response.
                val response = channelManager.requestQueue.send(request, null).get()
                val channelJson = when (response) {
                    is ApiResponse.CommandSuccess -> response.data
                    is ApiResponse.CommandFailure -> throw response.error
                }
                Logger.logDebug("return from remote")
                // The channel cache builds a channel from the fetched JSON; the result is not
                // kept, and the callback gets null to signal success.
                channelManager.channelCache.createChannel(channelType, channelJson, false, true) as OpenChannel
            } catch (e: ServiceException) {
                ResultDispatcher.dispatch(callback) { it.onDone(e) }
                return@Thread
            }
            ResultDispatcher.dispatch(callback) { it.onDone(null) }
        }.start()
    }

    fun setParticipantCount(participantCount: Int) {
        this.participantCount = participantCount
    }

    /**
     * OPERATOR only when a socket with a user id exists and that id is in the operator snapshot;
     * otherwise NONE.
     */
    override val collectionType: OperatorMode
        get() {
        val socket = context.socket ?: return OperatorMode.NONE
        val userId = socket.userId ?: return OperatorMode.NONE
        val operators = getOperators()
        return if (operators.any { it.userId == userId }) OperatorMode.OPERATOR else OperatorMode.NONE
    }

    override fun toString(): String {
        return "${super.toString()}\nOpenChannel{participantCount=$participantCount, operators=${getOperators()}, customType='${customType}'}"
    }

    override fun toDebugString(): String {
        return "${super.toDebugString()}\nOpenChannel{participantCount=$participantCount, operators=${getOperators()}, customType='${customType}'}"
    }

    /**
     * Base fields are written first; custom_type is omitted when null, and operators are
     * serialized from a snapshot.
     */
    override fun toJson(obj: JsonObject): JsonObject {
        super.toJson(obj)
        obj.apply {
            addProperty("channel_type", ChannelType.OPEN.value)
            addProperty("participant_count", participantCount)
            addIfNotNull("custom_type", customType)
            add("operators", getOperators().map { it.toJson() }.toJsonArray())
        }
        return obj
    }

    /**
     * The base update must run first, then the open-channel fields are applied on top.
     */
    override fun updateFromJson(obj: JsonObject) {
        super.updateFromJson(obj)
        updateFromJson2(obj)
    }

    @Synchronized
    override fun updateOperatorsTimestamp(ts: Long, operators: MutableList<User>): Boolean {
        // When the base method rejects the timestamp, the current operators are kept and false is
        // returned.
        if (!super.updateOperatorsTimestamp(ts, operators)) {
            return false
        }
        this.operators.clear()
        this.operators.addAll(operators)
        return true
    }

    /** Enters the channel, so that its messages come on the socket; [handler] gets the outcome. */
    fun enter(lazy: Boolean, handler: (ServiceException?) -> Unit) {
        // lazy is forwarded to sendLazy. Unlike refresh, success stores the channel whether or not
        // a user is signed in; the handler gets the failure's error, or null for any other
        // response.
        context.requestQueue.sendLazy(lazy, EnterChannelCommand(url)) { response ->
            if (response is ApiResponse.CommandSuccess) cache[url] = this
            handler((response as? ApiResponse.CommandFailure)?.error)
        }
    }

    companion object {
        /**
         * ConcurrentHashMap rejects null keys and values at runtime, despite the nullable type
         * arguments.
         */
        internal val cache = ConcurrentHashMap<String?, OpenChannel?>()

        /** The channels entered in this session, by url. */
        val cachedChannels: Map<String?, OpenChannel?> get() = cache

        /**
         * Builds a new instance from the serialized form with the same managers and context, so
         * init re-parses it and the copy has its own operator list.
         */
        fun copy(channel: OpenChannel): OpenChannel {
            return OpenChannel(channel.channelManager, channel.context, channel.messageManager, BaseChannel.serializeChannel(channel))
        }

        /**
         * The main context is fetched before the url is checked; an empty url reports a null
         * channel with the error, otherwise GetChannelOperation loads it on a new thread.
         */
        fun getChannel(channelUrl: String, callback: OpenChannelCallback) {
            val coreContext = ChatFacade.getMain(true)
            val channelType = ChannelType.OPEN
            if (channelUrl.isEmpty()) {
                val e = InvalidArgumentException("channelUrl shouldn't be empty.")
                Logger.logWarn(e.message)
                ResultDispatcher.dispatch(callback) { it.onOpenChannelResult(null, e) }
                return
            }

            val op = GetChannelOperation(coreContext.localCacheManager, channelType, channelUrl, callback)
            Thread(op).start()
        }
    }

    /**
     * This block is declared after the operators field, so that list already exists when
     * updateFromJson fills it; moving it above the field would run the parse before the list is
     * created.
     */
    init {
        updateFromJson(obj)
    }
}
