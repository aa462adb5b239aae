/*
 * Bridges a callback-style fetch of a channel batch into a suspended coroutine. Each branch of the
 * callback resumes the continuation once, with true on success or with an exception on failure.
 */
package app.chat.channels

import app.channel2.GroupChannel
import app.chat.listeners.GroupChannelListCallback
import app.error.ServiceException
import app.logging.Logger
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Resumes the continuation once the next batch of channels is fetched.
 */
class ChannelBatchFetchCallback(
    collection: SendbirdChannelCollection,
    private val continuation: Continuation<Boolean>,
) : GroupChannelListCallback {
    /**
     * An error takes precedence over any channel list. A non-null list, even an empty one, resumes
     * with true, and a null list with no error fails with "No conversations found".
     */
    override fun onGroupChannelList(channels: List<GroupChannel?>?, e: ServiceException?) {
        if (e != null) {
            Logger.error("fetchNextChannelsBatch error=${e.message}")
            continuation.resumeWithException(IllegalStateException("Error fetching conversations"))
        } else if (channels != null) {
            Logger.debug("fetchNextChannelsBatch channels=${channels.size}")
            continuation.resume(true)
        } else {
            Logger.debug("fetchNextChannelsBatch No channels found")
            continuation.resumeWithException(IllegalStateException("No conversations found"))
        }
    }
}
