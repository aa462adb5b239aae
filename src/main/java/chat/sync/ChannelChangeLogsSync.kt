/*
 * Pages through group channel change logs, starting from a stored token or, when there is none, a
 * default timestamp, and hands each page to the callback. run2 loops over fetchChangeLogs, which
 * sends a blocking request through requestOrThrow and parses the reply. Each returned token feeds
 * the next request, until the server reports no more pages or returns no token. An invalid-token
 * error (400111) resets the token source and retries up to retryMax; any other failure is rethrown
 * as a ServiceException.
 */
package chat.sync

import chat.sync.ChangelogSyncSource
import network3.ClientProfile
import app.callbacks3.ChatFacade
import app.channel.ChannelEventDispatcher
import app.chat.query.GroupChannelChangeLogsParams
import app.chat2.CoreContext
import app.error.ServiceException
import app.log.LogCategory
import app.log.Logger
import repository.syncTokenOrTimestamp
import chat.request.MyGroupChannelChangeLogsRequest
import network3.ApiResponse
import app.util.Either

internal class ChannelChangeLogsSync(
    context: CoreContext,
    channelManager: ChannelEventDispatcher,
    val params: GroupChannelChangeLogsParams,
    val tokenDataSource: ChangelogSyncSource,
): BaseSync<ChannelChangeLogsResult>(context, channelManager) {
    /** ChannelSyncManager clears this on a new sync; run2 pages with its own flag from the server's has_more. */
    var hasMore = false

    private val retryMax = 3
    private var retryCount = 0
    private var explicitRequest = true

     override fun getSyncName(): String =
       ChannelChangeLogsSync::class.simpleName?:""

     override fun checkValid2() {
         super.checkValid2()
         Logger.logDebug(">> ChannelChangeLogsSync::checkValid()")

         val token = tokenDataSource.token
         // Because isRunning calls this method, the check also runs inside requestOrThrow, where
         // run2's retry branch catches the 400111. Example: an empty token with no default
         // timestamp (treated as -1) throws; any non-empty token passes.
         if (token.isNullOrEmpty() && (tokenDataSource.getDefaultTimestamp() ?: -1L) <= 0L) {
             Logger.logDebug("token is null or empty (${tokenDataSource.token}) and defaultTimestamp is less than 0 (${tokenDataSource.getDefaultTimestamp()}).")
             throw ServiceException("Invalid token and ts",
                 400111)
         }
     }

    /**
     * Locks the instance, so two run2 calls on one sync do not interleave.
     */
    @Synchronized
    override fun run2(callback: ResultCallback<ChannelChangeLogsResult>) {
        retryCount = 0   // reset
        Logger.logDebug(">> ChannelChangeLogsSync::run()")

        setLifeCycle(LifeCycle.RUNNING)
        // A null from the source returns before the try, so the finally block does not set DONE or
        // DISPOSED.
        var tokenOrTimestamp = tokenDataSource.syncTokenOrTimestamp() ?: return
        var hasMore = true

        try {
            while (hasMore && isRunning()) {
                Logger.logDebug("retryCount: $retryCount")

                val result: ChannelChangeLogsResult
                try {
                    result = fetchChangeLogs(tokenOrTimestamp)

                    // An empty token ends paging even when the server still reports has_more,
                    // since there is no token to send next.
                    if (result.token.isNullOrEmpty()) {
                        Logger.logDevTaggedFormat(LogCategory.CHANNEL_SYNC, "token is [${result.token}]. turning off hasMore (actual ${result.hasMore}).")
                        hasMore = false
                    } else {
                        tokenOrTimestamp = Either.Left(result.token)
                        hasMore = result.hasMore
                    }
                } catch (e: Exception) {
                    Logger.logDebug("channel changelog api error with token: $e")

                    // With retryMax 3, the first two 400111 errors reset the source and retry from
                    // the fresh token or timestamp, and the third throws. continue skips the
                    // callback for the failed attempt.
                    if (e is ServiceException && e.code == 400111) {
                        tokenDataSource.reset()
                        tokenOrTimestamp = tokenDataSource.syncTokenOrTimestamp() ?: throw e
                        if (++retryCount >= retryMax) {
                            Logger.logDebug("exceeded max retry count.")
                            throw e
                        }
                    } else {
                        throw ServiceException(e)
                    }
                    continue
                }

                callback.onResult(result)
            }
        } finally {
            // hasMore stays true when an exception escapes or the loop stops while the server
            // still had pages, so those cases end DISPOSED. Pages with has_more true, true, false
            // give three callbacks and end DONE.
            if (hasMore) setLifeCycle(LifeCycle.DISPOSED)
            else setLifeCycle(LifeCycle.DONE)
        }

        Logger.logDebug("retryCount: $retryCount")
    }

    private fun fetchChangeLogs(tokenOrTimestamp: Either<String,Long>): ChannelChangeLogsResult {
        Logger.logDebug("getMyGroupChannelChangeLogsBlocking($tokenOrTimestamp)")
        val request = MyGroupChannelChangeLogsRequest(tokenOrTimestamp, params, ChatFacade.getCurrentUser(), ClientProfile.BACK_SYNC)
        request.isExplicitRequest = explicitRequest

        val response = requestOrThrow(request)
        return when(response) {
            is ApiResponse.CommandSuccess -> {
                val result = ChannelChangeLogsResult.Parser.fromJson(channelManager, response.data)
                result
            }
            is ApiResponse.CommandFailure -> {
                // The server error goes to run2's catch, where a ServiceException with code 400111
                // triggers a token reset.
                throw response.error
            }
        }
    }

     override fun toString(): String {
         return "ChannelChangeLogsSync(params=$params, tokenDataSource=${tokenDataSource}) ${super.toString()}"
     }
}
