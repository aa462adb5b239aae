/*
 * Pages through the group channel list from the server for one GroupChannelListQuery and hands
 * each page to a callback until no pages remain, caching is switched off, or the base task stops
 * running. run2 loops on isRunning and calls requestChannels for each page. requestChannels builds
 * a list request from the query's filters and token, reads the "next", "ts" and "channels" fields
 * of the reply, and upserts the channels into the channel cache. The query is the shared state:
 * its token and hasNext carry the position from one page to the next. hasNext also decides whether
 * the task ends as DONE or DISPOSED.
 */
package chat.sync

import app.callbacks2.put
import app.channel.ChannelEventDispatcher
import app.channel.SyncTokenKeys
import app.channel2.ChannelType
import app.channel2.GroupChannel
import app.chat2.CoreContext
import app.error.ServiceException
import app.groupchannel.GroupChannelListQuery
import app.log.LogCategory
import app.log.Logger
import app.preferences.PreferenceStore
import network3.ApiResponse
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import network3.ClientProfile

/**
 * Beyond the query, the only state of its own is firstRun; in the shown code syncTag only labels
 * log lines.
 */
class ChannelSyncTask(
        context: CoreContext,
        channelManager: ChannelEventDispatcher,
        @JvmField internal val query: GroupChannelListQuery,
        val syncTag: String
) : BaseSync<ChannelSyncResult>(context, channelManager) {

    /**
     * Read through isFirstRun and copied onto every request as its isFirstRun flag.
     */
    private var firstRun = true

    /** The callers' name for the query's hasNext. */
    var hasMore: Boolean
        get() = query.hasNext
        set(value) { query.hasNext = value }

    /**
     * Falls back to an empty string when Kotlin cannot supply a simple name.
     */
    override fun getSyncName(): String {
        return ChannelSyncTask::class.simpleName ?: ""
    }

    /**
     * Concurrent callers of run2 on the same task block on the instance lock, so only one loop
     * advances the query's token at a time.
     */
    @Synchronized
    override fun run2(resultCallback: ResultCallback<ChannelSyncResult>) {
        Logger.logDevTaggedFormat(LogCategory.CHANNEL_SYNC, "[$syncTag] ${"query order: ${query.order}, limit: ${query.limit}, hasNext: ${query.hasNext}"}")
        // Set before the first isRunning check, which asks the base class whether the task still
        // runs.
        lifeCycle = LifeCycle.RUNNING

        try {
            while (isRunning()) {
                val channels = try {
                    requestChannels()
                } catch (e: Exception) {
                    // 400111: the sync token was rejected; reset it and request again
                    when (e) {
                        is ServiceException -> {
                            when (e.code) {
                                400111 -> {
                                    // Clears the token in memory and under the stored key for this
                                    // query order, so neither the retry nor a later sync resends
                                    // the rejected token.
                                    query.token = ""
                                    PreferenceStore.putString(SyncTokenKeys.syncTokenKey(query.order), "")

                                    // Forcing hasNext true keeps isRunning from stopping the loop,
                                    // and continue retries without reporting a page.
                                    query.hasNext = true
                                    continue
                                }
                                else -> { }
                            }
                        }
                        else -> {
                        }
                    }
                    // Every other failure, including a ServiceException with another code, is
                    // rewrapped with code 0 and ends the loop, while the finally block still sets
                    // the lifecycle.
                    throw ServiceException(0, e)
                }

                // The token and hasNext reported here are the values requestChannels has just
                // written back to the query.
                resultCallback.onResult(ChannelSyncResult(channels.toMutableList(), query.token, query.hasNext))
            }
        } finally {
            // hasNext false means every page was read, so the task is DONE. Otherwise it stopped
            // early, through the cache flag, the base state or an exception, and is DISPOSED.
            if (!query.hasNext) {
                lifeCycle = LifeCycle.DONE
            } else {
                lifeCycle = LifeCycle.DISPOSED
            }
        }

        // Reached only when the loop ends without an exception.
        Logger.logDebugTagged(LogCategory.CHANNEL_SYNC, "[$syncTag] Finished running")
    }

    override fun isRunning(): Boolean
        {
            Logger.logVerbose( "lifeCycle: ${lifeCycle.toString()}, useCache: ${syncContext.useLocalCaching.get()}, hasNext: ${query.hasNext}")

            // Keep going only while the base task runs, the cache flag is set and more pages remain
            return super.isRunning() && syncContext.useLocalCaching.get() && query.hasNext
        }

    override fun toString(): String {
        return "ChannelSync(" +
                "query=$query" +
                ") ${super.toString()}"
    }


    /**
     * Fetches one page, moves the query's token forward, and returns the group channels that the
     * cache gives back from the upsert.
     */
    @Throws(Exception::class)
    fun requestChannels(): List<GroupChannel> {
        Logger.logDevDefault(">> ChannelSync::nextBlocking(). hasNext: ${query.hasNext}, token: ${query.token}")

        // 13-digit (millisecond) timestamps are sent in seconds
        var createdAfterTs = query.createdAfter
        // For example, 1700000000123 has 13 digits and becomes 1700000000, while a 10-digit value
        // passes through unchanged.
        if (createdAfterTs != null && createdAfterTs.toString().length == 13) {
            createdAfterTs = createdAfterTs / 1000
        }
        var createdBeforeTs = query.createdBefore
        if (createdBeforeTs != null && createdBeforeTs.toString().length == 13) {
            createdBeforeTs = createdBeforeTs / 1000
        }

        val syncRequest = MyGroupChannelListRequest(
                token = query.token,
                limit = query.limit,
                includeEmpty = query.includeEmpty,
                includeFrozen = query.includeFrozen,
                order = query.order.value,
                searchQuery = query.searchQuery,
                searchFields = query.searchFields,
                channelUrls = query.channelUrls,
                customTypes = query.customTypes,
                customTypeStartsWith = query.customTypeStartsWith?.let { listOf(it) },
                metaDataValues = query.metaDataValues,
                metaDataValueStartsWith = query.metaDataValueStartsWith?.let { listOf(it) },
                includeMetadata = query.includeMetadata,
                createdAfter = query.createdAfter,
                createdBefore = query.createdBefore,
                publicChannelFilter = query.publicChannelFilter,
                superChannelFilter = query.superChannelFilter,
                unreadChannelFilter = query.unreadChannelFilter,
                hiddenChannelFilter = query.hiddenChannelFilter,
                memberStateFilter = query.memberStateFilter,
                userIdsInclude = query.userIdsInclude?.toList(),
                includeChatNotification = query.includeChatNotification,
                localCacheEnabled = createdAfterTs,
                chatNotificationsOnly = createdBeforeTs,
                currentUser = syncContext.currentUser,
                clientProfile = ClientProfile.BACK_SYNC
        )

        // Sends the current firstRun value with the request.
        syncRequest.isFirstRun = isFirstRun()

        // A failed command rethrows its error, which run2 then handles as a rejected token or
        // rewraps.
        return when (val apiRes = requestOrThrow(syncRequest)) {
            is ApiResponse.CommandSuccess -> {
                val result = apiRes.data

                var token: String? = null
                if (result.has("next")) {
                    try {
                        // A primitive is read as a string. Any parse failure is logged and leaves
                        // the token null.
                        token = when (val element = result.get("next")) {
                            is JsonPrimitive -> try {
                                element.asString
                            } catch (e: Exception) {
                                Logger.logDevDefault("Json parse expected : ${String::class.java.simpleName}, actual: $element")
                                null
                            }
                            is JsonObject, is JsonArray -> element as String
                            else -> null
                        }
                    } catch (e: Exception) {
                        Logger.logErrorException(e)
                    }
                }
                // A missing or unreadable "next" becomes an empty token. That empty token marks
                // the query exhausted and is still stored on the query.
                if (token == null) token = ""
                if (token.isEmpty()) {
                    getQuery().markExhausted()
                }
                query.token = token

                var ts: Long? = null
                if (result.has("ts")) {
                    try {
                        // Read the same way as "next": a missing or unreadable "ts" leaves ts
                        // null.
                        ts = when (val element = result.get("ts")) {
                            is JsonPrimitive -> try {
                                element.asLong
                            } catch (e: Exception) {
                                Logger.logDevDefault("Json parse expected : ${Long::class.javaObjectType.simpleName}, actual: $element")
                                null
                            }
                            is JsonObject, is JsonArray -> element as Long
                            else -> null
                        }
                    } catch (e: Exception) {
                        Logger.logErrorException(e)
                    }
                }

                var channelArray: JsonArray? = null
                if (result.has("channels")) {
                    try {
                        // The channel list is taken as a JSON array. If it cannot be read,
                        // channelArray stays null and the page yields no channels.
                        channelArray = when (val element = result.get("channels")) {
                            is JsonPrimitive -> try {
                                element.asJsonArray
                            } catch (e: Exception) {
                                Logger.logDevDefault("Json parse expected : ${JsonArray::class.java.simpleName}, actual: $element")
                                null
                            }
                            is JsonObject, is JsonArray -> element as JsonArray
                            else -> null
                        }
                    } catch (e: Exception) {
                        Logger.logErrorException(e)
                    }
                }

                // Entries that are not objects are dropped, and JsonNull entries are dropped
                // silently. For example, [{...}, null, 5] keeps one object and logs only the 5.
                val channels: List<JsonObject> = channelArray?.mapNotNull {
                    try {
                        it.asJsonObject
                    } catch (e: Exception) {
                        if (it !is JsonNull) {
                            Logger.logDevDefault("Json parse expected : ${JsonObject::class.java.simpleName}, actual: $it")
                        }
                        null
                    }
                } ?: listOf()

                // Stamp every channel object with the response's "ts"
                val chList = channels.map { elem ->
                    elem.put("ts", ts)
                    // Each object is changed in place, so the list passed to the cache holds the
                    // same objects.
                    elem
                }

                // Upsert into the channel cache and keep only the group channels
                channelManager.channelCache.upsertChannels(
                        type = ChannelType.GROUP,
                        channels = chList,
                        persist = true)
                        .mapNotNull { it as? GroupChannel }
            }

            is ApiResponse.CommandFailure -> throw apiRes.error
        }
    }

    /**
     * Returns the same query instance that the task pages through, not a copy.
     */
    fun getQuery(): GroupChannelListQuery {
        return query
    }

    /**
     * Reports the firstRun field that is sent with every request.
     */
    fun isFirstRun(): Boolean = firstRun
}
