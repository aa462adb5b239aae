/*
 * Pages through a channel's message change logs and hands each page to the callback. It starts
 * from a stored token, or failing that a timestamp, taken from tokenDataSource. Each page's token
 * replaces the starting point, and paging stops when a response has no more data, returns an empty
 * token, or the sync stops running. fetchChangeLogs sends one ChangeLogsRequest, applies the
 * updated and deleted messages to the channel cache, and returns the parsed result. An error with
 * code 400111 resets the data source and retries, up to three such failures per run.
 */
package chat.sync

import app.channel.ChannelEventDispatcher
import app.channel2.BaseChannel
import app.channel2.OpenChannel
import app.chat.query.MessageChangeLogsParams
import app.chat2.CoreContext
import app.error.InvalidArgumentException
import app.error.ServiceException
import filter.MessagePayloadFilter
import app.log.Logger.debug
import app.log.Logger.error
import repository.syncTokenOrTimestamp
import network3.ApiResponse.CommandFailure
import network3.ApiResponse.CommandSuccess
import app.util.Either
import chat.request.ChangeLogsRequest
import message.ReplyMode
import network3.ClientProfile

internal class MessageChangeLogsSync (
    context: CoreContext,
    channelManager: ChannelEventDispatcher,
    private val channel: BaseChannel,
    private val params: MessageChangeLogsParams,
    private val tokenDataSource: ChangelogSyncSource
) : BaseSync<MessageChangeLogsResult>(context, channelManager) {
    /**
     * Counts 400111 failures across a whole run2 call. It is reset only at the start of run2, not
     * after a successful page, so a third such failure anywhere in one run ends it.
     */
    private var retryCount = 0

    override fun checkValid2() {
        super.checkValid2()
        debug(">> MessageChangeLogsSync::checkValid()")
        // Example: a null token with a null defaultTimestamp gives -1, which is <= 0, so
        // validation fails with code 400111, the same code run2 treats as retryable.
        if (tokenDataSource.token.isNullOrEmpty() && (tokenDataSource.defaultTimestamp ?: -1) <= 0) {
            debug("token is null or empty (${tokenDataSource.token}) and defaultTimestamp is less than 0 (${tokenDataSource.defaultTimestamp}).")
            throw ServiceException("Invalid token and ts", 400111)
        }
    }

    override fun getSyncName(): String {
        return MessageChangeLogsSync::class.simpleName ?: ""
    }

    @Synchronized
    @Throws(ServiceException::class)
    override fun run2(callback: ResultCallback<MessageChangeLogsResult>) {
        retryCount = 0
        debug(">> MessageChangeLogsSync::run() $this")

        setLifeCycle(LifeCycle.RUNNING)

        // If the source yields neither a token nor a timestamp, run2 returns before the loop
        // without calling the callback.
        var token = tokenDataSource.syncTokenOrTimestamp() ?: return
        var hasMore = true
        try {
            while (hasMore && isRunning()) {
                debug("retryCount: $retryCount")
                // Only a timestamp starting point can be negative. This check sits outside the
                // inner try, so its InvalidArgumentException is neither retried nor wrapped, and
                // it leaves the loop with hasMore still true.
                if (token is Either.Right<Long>) {
                    if (token.value < 0L) {
                        val exception = InvalidArgumentException("ts should not be a negative value.")
                        error(exception.message)
                        throw exception
                    }
                }
                val response: MessageChangeLogsResult
                try {
                    response = fetchChangeLogs(
                        channel = channel,
                        token = token,
                        payloadFilter = params.messagePayloadFilter,
                        replyType = params.replyType
                    )
                    // From here on, paging continues by token even when the run began with a
                    // timestamp.
                    token = Either.Left(response.token)
                    // An empty token forces hasMore off, overriding the flag in the response.
                    hasMore = if (response.token.isEmpty()) {
                        debug("token is [${response.token}]. turning off hasMore (actual ${response.hasMore}).")
                        false
                    } else response.hasMore
                } catch (e: Exception) {
                    debug("message changelog api error: $e")
                    // Only code 400111 is retried: the source is reset and a fresh token or
                    // timestamp is derived, and if none is available the original error is
                    // rethrown. Example: three failed attempts raise retryCount to 1, 2 and 3, and
                    // the third one rethrows.
                    if (e is ServiceException && e.code == 400111) {
                        tokenDataSource.reset()
                        token = tokenDataSource.syncTokenOrTimestamp() ?: throw e

                        retryCount += 1
                        if (retryCount >= 3) {
                            debug("exceeded max retry count.")
                            throw e
                        }
                        // continue skips the callback for the failed page and retries with the new
                        // starting point.
                        continue
                    } else {
                        // Every other error, including a ServiceException with another code, is
                        // wrapped in a new ServiceException.
                        throw ServiceException(e)
                    }
                }
                // The callback runs once per successful page, after the token and hasMore have
                // been updated.
                callback.onResult(response)
            }
        } finally {
            // Leaving with hasMore still true means paging was cut short, either by an error or by
            // isRunning turning false, so the lifecycle ends as DISPOSED; a complete run ends as
            // DONE.
            if (hasMore) setLifeCycle(LifeCycle.DISPOSED) else setLifeCycle(LifeCycle.DONE)
        }

        debug("retryCount: $retryCount")
    }

    override fun toString(): String {
        return "MessageChangeLogsSync(channel=${channel.url}, " +
                "params=$params, " +
                "tokenDataSource=$tokenDataSource) ${super.toString()}"
    }

    @Throws(Exception::class)
    fun fetchChangeLogs(
        channel: BaseChannel,
        token: Either<String, Long>,
        payloadFilter: MessagePayloadFilter,
        replyType: ReplyMode
    ): MessageChangeLogsResult {
        // Open channels are flagged through isOpenChannel, and every request uses the BACK_SYNC
        // client profile.
        val isNotBackSync = channel is OpenChannel
        return when (val response = requestOrThrow(
            request = ChangeLogsRequest(
                isOpenChannel = isNotBackSync,
                channelUrl = channel.url,
                tokenOrChangeTs = token,
                payloadFilter = payloadFilter,
                replyType = replyType,
                okHttpType = ClientProfile.BACK_SYNC
            )
        )) {
            is CommandSuccess -> {
                val json = response.data
                val result = MessageChangeLogsResult.Parser.fromJson(syncContext, channelManager, channel, json)

                // Updated messages are saved and broadcast before any deletions are applied, and
                // deletions are applied only when channel.canSend is true.
                channelManager.channelCache.saveAndBroadcast(channel, result.updatedMessages)

                if (channel.canSend) {
                    channelManager.channelCache.deleteMessagesByIds(channel.url, result.deletedMessageIds)
                }
                result
            }
            is CommandFailure -> throw response.error
        }
    }
}
