/*
 * Handles the server's answer to a read request for a FeedChannel, working on the owner's
 * groupChannel. On success it moves the current user's read receipt to the returned ts, zeroes the
 * unread counts, pushes the change to the cache and the channel handlers, then reports success. On
 * failure the response is wrapped in SourceForwarder and dispatched to the callback.
 */
package app.channel2

import app.chat.listeners.DoneCallback
import com.google.gson.JsonObject
import app.log.Logger
import network3.ApiResponse
import app.dispatch.ResultDispatcher
import network3.ResponseHandler
import app.callbacks2.getOrNull

internal class MarkAsReadHandler(
    private val owner: FeedChannel,
    private val callback: DoneCallback? = null,
    private val broadcast: Boolean = false
) : ResponseHandler<JsonObject> {



    override fun onResponse(response: ApiResponse<JsonObject>) {
        when (response) {
            is ApiResponse.CommandSuccess<JsonObject> -> {
                val context = owner.context
                val groupChannel = owner.groupChannel
                val user = context.currentUser
                // Without a current user the receipt step is skipped, but the unread counts are
                // still cleared below.
                if (user != null) {
                    val json = response.data
                    // A missing or unreadable ts gives null, which leaves the read receipt
                    // unchanged.
                    val ts = try {
                        if (json.has("ts")) {
                            json.getOrNull<Long>("ts")
                        } else {
                            null
                        }
                    } catch (e: Exception) {
                        Logger.logErrorException(e)
                        null
                    }

                    if (ts != null) {
                        val timestamp = ts
                        Logger.logDebug(
                                "markAsRead prev-myLastRead: " + groupChannel.myLastRead +
                                        ", ts: " + timestamp)

                        // updateReadReceipt moves the receipt only forward: with 1000 stored, a ts
                        // of 900 returns false and the owner is not notified.
                        val updated = groupChannel.updateReadReceipt(timestamp, user.userId)

                        if (updated) {
                            owner.notifyMyLastReadUpdated2()
                        }
                    }
                }
                val unreadMessageCount = groupChannel.unreadMessageCount
                val broadcast = this.broadcast
                Logger.logDebug("unreadMessageCount: " + unreadMessageCount + ", broadcast: " + broadcast)

                // With broadcast set, the cache upsert and the change event run even when both
                // counts are already 0.
                if (groupChannel.unreadMessageCount > 0 || this.broadcast) {
                    groupChannel.unreadMessageCount = 0
                    groupChannel.unreadMentionCount = 0

                    val channelManager = groupChannel.channelManager
                    // The owner FeedChannel is upserted and broadcast, not the groupChannel whose
                    // counts were changed.
                    channelManager.channelCache.upsertChannel(owner, true)
                    channelManager.broadcast({ onChannelChanged(owner) }, true)
                }

                ResultDispatcher.dispatch(callback) { it.onDone(null) }
            }
            is ApiResponse.CommandFailure<*> -> {
                val subtask = SourceForwarder<Unit>(response)
                ResultDispatcher.dispatch(callback, subtask)
            }
        }
    }
}
