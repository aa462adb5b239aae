/*
 * Runs session recovery jobs on a dedicated executor. A caller hands submitRefreshTask a request
 * timestamp and a server error code, and a SessionUpdateTask then does one of three things: it
 * reports revocation, skips because a newer refresh already succeeded, or loops through fetching a
 * token and renewing the session key. A new key is sought with a LOGI command when
 * context.pendingFlush is set, falling back to a login API request, and is applied through the
 * session handler. destroy clears the shared handler before stopping the executor, so a task still
 * running loses its handler callbacks. Each outcome is returned through the task's Future.
 */
package session

import network3.ApiResponse
import async.Deadline
import async.FutureWaiter
import async.ManagedExecutor
import async.WaitTimeoutException
import auth.SessionHandler
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import command.LogiCommand
import app.channels.LoginCommand
import app.channels.ReceiveSBCommand
import app.chat2.CoreContext
import app.error.ConnectionRequiredException
import app.error.ServiceException
import app.log.LogCategory
import app.log.LogLevel
import app.log.Logger
import model.Service
import app.login.LoginParams
import app.chat.member.User
import util.NamedExecutors
import util.shutdownNowSafely
import util.submitSafely
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

/**
 * authToken is replaced in place when the handler supplies a new token, so later tasks reuse it. A
 * null or empty token makes each refresh skip token fetching and go straight to key renewal.
 */
internal class SessionRefresher(
    val context: CoreContext,
    var authToken: String?,
    var sessionHandler: SessionHandler?
) {

    /**
     * Refresh tasks queue on this executor, and each task logs how many are still queued when it
     * ends.
     */
    val executor = ManagedExecutor(NamedExecutors.newSingleThreadExecutor("sr_stq"))

    /**
     * Wall-clock time of the last successful key renewal. 0 means none yet, so the first request
     * with any nonnegative requestTs always runs the refresh.
     */
    val lastRefreshedTs = AtomicLong(0L)

    fun destroy(immediately: Boolean) {
        Logger.debug("destroy session refresher($immediately)")
        // Cleared first so a task already running stops reaching the handler: fetchToken makes no
        // request, refreshByApi throws the destroyed-session error, applyRefreshResult is not
        // reached and onRefreshFinished is skipped.
        sessionHandler = null
        executor.stop(immediately)
        // With immediately set, the executor goes down through shutdownNowSafely without waiting.
        // Otherwise this call blocks at most 100 ms for termination and only logs a warning if
        // tasks are still running.
        if (immediately) {
            executor.shutdownNowSafely()
        } else {
            executor.shutdown()
            try {
                if (!executor.delegate.awaitTermination(100, TimeUnit.MILLISECONDS)) {
                    Logger.warn("Timeout elapsed before termination. timeout: 100 ms")
                }
            } catch (e: InterruptedException) {
                Logger.error(e)
            }
        }
    }

    /**
     * Submissions are serialized on this instance. The returned Future yields the task's
     * RefreshSessionResult.
     */
    @Synchronized
    fun submitRefreshTask(requestTs: Long, code: Int): Future<*> {
        Logger.debug("submitRefreshTask. code: $code, requestTs: $requestTs")
        return executor.submitSafely(SessionUpdateTask(code, requestTs))
    }

    /**
     * Reports only whether a token is present, never its value, so the string can be logged.
     * expiringSession is always printed as false.
     */
    override fun toString(): String {
        return "SessionRefresher(" +
            "hasAuthToken=${!authToken.isNullOrEmpty()}, " +
            "expiringSession=false, " +
            "lastRefreshedTs=$lastRefreshedTs)"
    }

    /**
     * errorCode is mutable because call uses it as the loop state: 400302 means a new token must
     * be fetched, 400309 means the session key must be renewed, and 0 means done.
     */
    inner class SessionUpdateTask(var errorCode: Int, val requestTs: Long) : Callable<RefreshSessionResult> {

        @Throws(InterruptedException::class, ExecutionException::class)
        override fun call(): RefreshSessionResult {

            Logger.debug("update job start")
            var retryCount = 0
            var updated = false
            // Revocation is judged once, on the code passed in, and is checked before the
            // timestamp.
            val isRevoked = ServiceException.isRevokedErrorCode(errorCode)

            // every outcome, including the early ones, is reported to the session handler below
            val res: RefreshSessionResult = run refresh@{
                when {
                    isRevoked -> {
                        Logger.debug("Revoked error code. $errorCode")
                        // Only reached for codes that isRevokedErrorCode accepts; 400300 and
                        // 400301 get their own messages.
                        val message = when (errorCode) {
                            400300 -> "User has been deactivated"
                            400301 -> "User is not found"
                            else -> "Session token has been revoked"
                        }
                        ConnectCallbackTask(ServiceException(message, errorCode))
                    }
                    // Skips work when a refresh finished after this request was made. For example,
                    // with lastRefreshedTs 5000, requestTs 4800 goes to the else branch and yields
                    // ProductListApi(false), while requestTs 5000 refreshes again.
                    requestTs >= lastRefreshedTs.get() -> {
                        if (authToken.isNullOrEmpty()) {
                            Logger.debug("guest login.")
                            errorCode = 400309
                        }
                        // One pass may both fetch a token and renew the key, so MAX_RETRY limits
                        // passes. Trace for 400302: the token is fetched and the code becomes
                        // 400309, the key is applied and the code becomes 0, lastRefreshedTs is
                        // stamped and the loop breaks after one pass, giving ProductListApi(true).
                        while (retryCount < MAX_RETRY) {
                            retryCount++
                            Logger.debug("retryCount : $retryCount,  tokenExpired : ${errorCode == 400302}, keyExpired : ${errorCode == 400309}")
                            var error: ServiceException? = null
                            if (errorCode == 400302) {
                                val refresh = try {
                                    fetchToken()
                                } catch (e: ServiceException) {
                                    // 에러 발생했을 경우 아래 로직으로 이어지기 전에 return 시킨다.
                                    Logger.debug("fetch token exception: $e")
                                    return@refresh FeedbackHostViewModel(e)
                                }

                                // A successful callback with a null token counts as the app
                                // declining; this ends the task with 800500 instead of retrying.
                                if (refresh == null) {
                                    Logger.info("App declined to refresh the session")
                                    return@refresh ConnectCallbackTask(ServiceException("App declined to refresh the session", 800500))
                                }
                                // The token is kept on the outer object for later tasks. updated
                                // marks that a following 400302 means this fresh token itself was
                                // rejected.
                                authToken = refresh
                                errorCode = 400309
                                updated = true
                                Logger.info("token refresh done")
                            }
                            if (errorCode == 400309) {
                                try {
                                    val refresh = refreshSessionKey()
                                    Logger.debug("refresh done: $refresh")

                                    // A null key, a null handler or a false from
                                    // applyRefreshResult all end the task with 800502, without
                                    // retrying.
                                    val success = when {
                                        refresh == null -> null
                                        else -> sessionHandler?.applyRefreshResult(refresh)
                                    }
                                    // 정상적으로 수행되었다고만 판단하기 위해서는 true 여야 함.
                                    if (success == true) {
                                        errorCode = 0
                                    } else {
                                        Logger.debug("Session refreshed without exception, but failed to refresh with the new key. (Failed to get key or services " + "are empty.)")
                                        return@refresh FeedbackHostViewModel(ServiceException("Session refreshed without exception, but failed to refresh with the new key. (Failed to get key or services are empty.)", 800502))
                                    }
                                } catch (e: ServiceException) {
                                    error = e
                                }

                                if (errorCode == 0) { // success
                                    // This stamp makes any task with an older requestTs that is
                                    // still queued skip the refresh.
                                    lastRefreshedTs.set(System.currentTimeMillis())
                                    Logger.info("refreshed on : ${lastRefreshedTs.get()}")
                                    break
                                } else {
                                    Logger.warn("refresh exception: $error")

                                    // error is non-null here, because the only way to leave
                                    // errorCode non-zero without returning is through the catch
                                    // above.
                                    val errCode = error!!.code
                                    // Token expiry sends the next pass back to fetchToken, and key
                                    // expiry retries renewal. A token expiry right after a fresh
                                    // token was fetched ends the task instead.
                                    if (errCode == 400302 || errCode == 400309) {
                                        errorCode = errCode
                                        if (updated && errCode == 400302) {

                                            Logger.debug("Invalid token passed on from SessionHandler.onSessionTokenRequired().")
                                            return@refresh FeedbackHostViewModel(ServiceException("Invalid token passed on from SessionHandler.onSessionTokenRequired().", 800502))
                                        }
                                        continue
                                    }

                                    // Any other non-revoked error, such as an 800502 timeout,
                                    // keeps errorCode at 400309, so the next pass tries renewal
                                    // again.
                                    if (ServiceException.isRevokedErrorCode(errCode)) {
                                        Logger.debug("Invalid token passed on from SessionHandler.onSessionTokenRequired().")
                                        return@refresh ConnectCallbackTask(error)
                                    }
                                }
                            }
                        } // end of while that either retries or updates the error code.
                        // Reached when every pass ended in a retryable code. For example, three
                        // 400309 failures leave retryCount at 3 and errorCode at 400309, giving
                        // 800502.
                        if (retryCount >= MAX_RETRY && (errorCode == 400309 || errorCode == 400302)) {
                            Logger.debug("Max retry for updating session key has exceeded.")
                            return@refresh FeedbackHostViewModel(ServiceException("Max retry for updating session key has exceeded.", 800502))
                        }
                        ProductListApi(true)
                    }
                    else -> {
                        Logger.debug("already refreshed.")
                        ProductListApi(false)
                    }
                }
            }

            Logger.debug("refresh session result: $res, queued count: ${executor.queue.size}")
            // Skipped once destroy has cleared the handler; the result is still returned through
            // the Future.
            sessionHandler?.onRefreshFinished(res)
            return res
        }

        /**
         * Chooses the transport by context.pendingFlush. When it is set, the LOGI command is tried
         * first, and any ServiceException falls back to the API, except codes that
         * isConfidenceError accepts, which propagate unchanged. When it is clear, the API is used
         * directly. null means the reply had no usable key.
         */
        @Throws(ServiceException::class)
        fun refreshSessionKey(): RefreshResult? {
            val isConnected: Boolean = context.pendingFlush.get()
            Logger.debug("connected : $isConnected")
            return if (isConnected) {
                try {
                    requestSessionKeyByLogi()
                } catch (e: ServiceException) {
                    if (ServiceException.isConfidenceError(e.code)) {
                        throw e
                    }
                    Logger.debug("refreshed by LOGI exception : " + Logger.stackTraceOf(e))
                    refreshByApi()
                }
            } else {
                refreshByApi()
            }
        }

        @Throws(ServiceException::class)
        fun requestSessionKeyByLogi(): RefreshResult? {
            // Sends the current authToken as a connection request and blocks the task thread until
            // the reply callback fires or the refreshTimeoutMs deadline passes.
            val logiCommand = LogiCommand(authToken)
            Logger.debug("logiCommand : $logiCommand")
            val isConnectionRequest = true
            var receivedCommand: ReceiveSBCommand? = null
            val waiter = FutureWaiter("sr-rskbl", Deadline(context.executors.refreshTimeoutMs))
            // The callback stores whatever command arrives and wakes the waiting thread.
            context.requestQueue.sendCommand(isConnectionRequest, logiCommand) { command ->
                receivedCommand = command
                waiter.release()
            }
            try {
                waiter.await()
            } catch (e: WaitTimeoutException) {
                throw ServiceException("Timed out on receiving new session key.", 800502)
            } catch (e: InterruptedException) {
                throw ServiceException("Interrupted on receiving new session key.", 800502)
            } finally {
                // The waiter's executor is shut down on every path, including the throwing ones.
                waiter.executor.shutdown()
            }
            Logger.debug("logiResponse : $receivedCommand")
            // A reply of any other command type is treated the same as no reply.
            val response: LoginCommand? = receivedCommand as? LoginCommand
            if (response == null) {
                throw ServiceException("Didn't receive any response on session key.", 800502)
            }
            return when (response) {
                is LoginCommand.LoginSuccess -> {
                    val loginInfo = response.info

                    // A success without a session key returns null, which call treats as a failed
                    // renewal with 800502.
                    val key = loginInfo.sessionKey ?: return null

                    val services = loginInfo.services.toList()

                    RefreshResult(key, services)
                }
                is LoginCommand.LoginFailure -> {
                    val error = response.error
                    Logger.debug("received error in LOGI response. $error")
                    // The server's own error is rethrown so that call can act on its code, for
                    // example 400302, 400309 or a revoked code.
                    throw error
                }
            }
        }

        @Throws(ServiceException::class)
        fun refreshByApi(): RefreshResult? {
            try {
                Logger.debug("refreshing by api")

                val user: User = context.socket
                    ?: throw ConnectionRequiredException("currentUser is not set when trying to refresh the session.")

                // A null handler means destroy has run, so the request is not sent.
                val services: List<Service> = sessionHandler?.currentServices()
                    ?: throw ServiceException("Session refresher has been destroyed.(user logged out)", 800502)

                val loginParams = LoginParams(
                    context.initParams.appId,
                    authToken,
                    services,
                    false,
                    user
                )

                val registry = context.requestQueue.send(loginParams)

                return when (registry) {
                    is ApiResponse.CommandSuccess -> {
                        Logger.debug("refresh sessionKey by API succeeded")
                        val message = "refresh sessionKey by API succeeded : ${registry.value}"
                        if (Logger.isLoggable(LogLevel.INTERNAL)) {
                            Logger.log(LogLevel.INTERNAL, LogCategory.DEFAULT.tag(), message)
                        }
                        // Only a JSON primitive under "key" yields a key string. Any other shape
                        // or a missing key makes the method return null.
                        val result = registry.value.asJsonObject
                        val map = result.members
                        val key = (if (map.containsKey("key")) {
                            try {
                                when (result["key"]) {
                                    is JsonPrimitive -> {
                                        val element = result["key"]
                                        try {
                                            element.asString
                                        } catch (ex: Exception) {
                                            if (element !is JsonNull) {
                                                Logger.warn("Json parse expected : ${String::class.java.simpleName}, actual: $element")
                                            }
                                            null
                                        }
                                    }

                                    is JsonObject -> {
                                        result["key"] as String
                                    }

                                    is JsonArray -> {
                                        result["key"] as String
                                    }

                                    else -> {
                                        null
                                    }
                                }
                            } catch (e: Exception) {
                                Logger.exception(e)
                                null
                            }
                        } else {
                            null
                        }) ?: return null

                        // Only a JSON array under "services" is used; a missing or differently
                        // shaped value gives an empty list. Elements that cannot be read as
                        // strings are logged and dropped, and so are strings that Service.from
                        // maps to null, so ["a", {}] keeps at most one service.
                        val services = ((if (map.containsKey("services")) {
                            try {
                                when (result["services"]) {
                                    is JsonPrimitive -> {
                                        val element = result["services"]
                                        try {
                                            element.asJsonArray
                                        } catch (ex: Exception) {
                                            if (element !is JsonNull) {
                                                Logger.warn("Json parse expected : ${JsonArray::class.java.simpleName}, actual: $element")
                                            }
                                            null
                                        }
                                    }

                                    is JsonObject -> {
                                        result["services"] as JsonArray
                                    }

                                    is JsonArray -> {
                                        result["services"] as JsonArray
                                    }

                                    else -> {
                                        null
                                    }
                                }
                            } catch (e: Exception) {
                                Logger.exception(e)
                                null
                            }
                        } else {
                            null
                        })?.asIterable()?.mapNotNull {
                            try {
                                it.asString
                            } catch (ex: Exception) {
                                if (it !is JsonNull) {
                                    Logger.warn("Json parse expected : ${String::class.java.simpleName}, actual: $it")
                                }
                                null
                            }
                        } ?: listOf()).mapNotNull { Service.from(it) }
                        RefreshResult(key, services)
                    }

                    is ApiResponse.CommandFailure -> {
                        Logger.debug("refresh sessionKey by API failed : $registry")
                        // The server's error passes through the catch below unchanged.
                        throw registry.error
                    }
                }
            } catch (e: Exception) {
                // ServiceExceptions keep their code; any other exception becomes 800502.
                throw if (e is ServiceException) e else ServiceException(e.message, 800502)
            }
        }

        @Throws(ServiceException::class)
        fun fetchToken(): String? {
            val waiter = FutureWaiter("au-ft", Deadline(context.executors.timeoutMs))
            var success = false
            var token: String? = null
            Logger.debug("request for new token")
            sessionHandler?.requestNewToken { newToken, succeeded ->
                token = newToken
                success = succeeded
                waiter.release()
            }
            try {
                Logger.debug("waiting for new token")
                waiter.await()
            } catch (e: WaitTimeoutException) {
                // A timeout gets 800500, and any other failure of the wait gets 800502.
                throw ServiceException("Timeout on getting new token.", 800500)
            } catch (e: Exception) {
                throw ServiceException("Interrupted on getting new token.", 800502)
            } finally {
                waiter.executor.shutdown()
            }

            Logger.debug("fetch token success : $success")
            // The token value is masked so that internal logging never shows it.
            val message = "token : " + (if (token == null) "null" else "****")
            if (Logger.isLoggable(LogLevel.INTERNAL)) {
                Logger.log(LogLevel.INTERNAL, LogCategory.DEFAULT.tag(), message)
            }

            // success false is a failure even when a token came back. success true with a null
            // token returns null, which call reads as the app declining.
            if (!success) {
                throw ServiceException("Failed to get access token.", 800500)
            }
            return token
        }
    }

    companion object {
        /**
         * Counts passes of the loop in call; a pass that fetches a token and then renews the key
         * uses one.
         */
        private const val MAX_RETRY = 3
    }
}
