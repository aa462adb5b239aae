/*
 * Holds the chat client's session wiring together: construction subscribes to app lifecycle and
 * network changes, builds the request queue, local cache dispatcher and stats collector, and
 * registers them with the command dispatcher so connection commands reach every subscriber. Login
 * runs through reportAuthenticateResult, which sends AuthenticateCommand, makes the blocking
 * authenticate request, then sends AuthenticatedCommand, or ResetCommand and possibly
 * LogoutCommand on failure, before starting local caching jobs and calling back. The shared
 * connectionStateManager field holds the live socket state; the state queries and lifecycle
 * handlers read it, while logout and destroy clear it. Session refresh results are forwarded onto
 * that manager's own executor, and destroy undoes the subscriptions made during construction.
 */
package app.chat2

import android.content.Context
import android.os.Build
import android.util.Log
import app.broadcast.LifeCycleBroadcaster
import app.channel.ChannelEventDispatcher
import app.channel2.OpenChannel
import app.callbacks3.ChatFacade
import app.chat.listeners.SimpleCallback
import com.sendbird.android.internal.stats.LocalCacheStat
import app.command.AuthenticateCommand
import app.command.AuthenticatedCommand
import app.command.AuthenticationFailedCommand
import app.command.ConnectedCommand
import app.command.InternalDisconnectedCommand
import app.command.IdleCommand
import app.command.LoginCommand
import app.command.LogoutCommand
import app.command.ReconnectingCommand
import app.command.ReconnectedCommand
import app.command.ResetCommand
import app.dispatcher.CommandHandler
import app.login2.LoginInfo
import connection.ConnectionStateManager
import connection.DisconnectReason
import app.command.Command
import app.dispatcher.EventDispatcher
import sessionkey.SessionHandler
import errors.isAuthenticationError
import app.command.EnterBackgroundCommand
import app.command.EnterForegroundCommand
import app.command.NetworkConnectedCommand
import app.command.NetworkDisconnectedCommand
import app.error.ServiceException
import app.concurrent.ExecutorUtils
import app.service.Service
import app.chat.listeners.UserResultCallback
import app.chat.listeners.ConnectionHandler
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import app.lifecycle.ActivityLifecycleTracker
import app.lifecycle.ApplicationStateListener
import app.lifecycle.NetworkReceiver
import app.lifecycle.NetworkStateListener
import app.chat.job.CacheMode
import app.chat.job.CacheStore
import app.log.Logger
import utils.Tracer
import app.callbacks3.DatabaseOpenCallback
import app.channels.EnterChannelCommand
import auth.AuthRequest
import cachecontext.LocalCacheContext
import sync.CacheSyncHelper
import com.sendbird.android.push.SendbirdPushHelper
import websocket.WebSocketClientImpl
import websocket.WebSocketClient
import app.preferences.LocalCacheStore
import app.preferences.PreferenceStore
import network2.ApiRequestManager
import network3.SocketCommandHandler
import app.push2.SessionManager
import sessionkey.DefaultSessionKeyManager
import sessionkey.SessionKeyManager
import session.SessionRefreshResult
import stats.localcache.StatManager
import com.google.android.gms.common.util.concurrent.NamedThreadFactory
import app.chat.member.User
import app.concurrent.ManagedExecutor
import network3.ApiResponse

/**
 * The class that contain all services for connecting to Sendbird server.
 */
internal class SendbirdChatMain(
    appId: String,

    val lifecycleTracker: ActivityLifecycleTracker,

    val networkReceiver: NetworkReceiver,

    val sessionStore: LifeCycleBroadcaster<ConnectionHandler>,

    val sessionHolder: CoreContext,

    val commandDispatcher: EventDispatcher,

    networkMonitor: WebSocketClientImpl,

    val sessionManager: SessionManager
) : ApplicationStateListener, NetworkStateListener, CommandHandler, SessionHandler, CoreApi {

    /**
     * A null value means no connection exists yet; isConnected and isAvailableWebSocket then
     * return false. createConnectionStateManager returns a new manager without storing it here,
     * while handleLogout and destroy reset this field to null.
     */
    var connectionStateManager: ConnectionStateManager? = null

    /**
     * Stored as the WebSocketClient interface although the constructor takes WebSocketClientImpl;
     * it is handed to each manager built by createConnectionStateManager.
     */
    val networkMonitor: WebSocketClient = networkMonitor

    /**
     * The init block below sets this object as the key manager's sessionHandler, so refresh
     * outcomes come back through onSessionRefreshed and onSessionError.
     */
    val sessionKeyManager: SessionKeyManager = DefaultSessionKeyManager(sessionHolder)

    /**
     * Each lazy provider receives this instance and builds its value on first access; the init
     * block reads statCollector, requestQueue and database, so those are built during
     * construction.
     */
    val statCollector: StatManager by lazy(StatsFlusherProvider(this))

    val apiClient by lazy(HttpClientProvider(this, appId))

    /**
     * Not read anywhere in this class except destroy, where dispose is called on it.
     */
    val commandRouter: SocketCommandHandler by lazy(CommandRouterProvider(this, command.CommandFactory))

    val requestQueue: ApiRequestManager by lazy(RequestHandlerProvider(this))

    /**
     * Single-threaded, so local cache setup tasks from setupLocalCachingDataAndNotify run one at a
     * time in submission order.
     */
    val scmDbExecutor = Executors.newSingleThreadExecutor(NamedThreadFactory("scm-dbt"))

    /**
     * disconnect cancels everything queued here before it tears the connection down.
     */
    val cacheExecutor = ManagedExecutor(Executors.newSingleThreadExecutor(NamedThreadFactory("scm-ce")))

    init {
        // created but never kept
        Executors.newSingleThreadExecutor(NamedThreadFactory("scm-ce"))
    }

    /**
     * Passed to ChannelEventDispatcher in init, so it is opened during construction; destroy
     * closes it as its final step.
     */
    val database: CacheStore by lazy(DatabaseProvider(this))

    /**
     * Assigned in the init block below, which must stay after the lazy properties it reads.
     */
    val localCacheManager: ChannelEventDispatcher

    /**
     * The key manager gets its handler before any subscription, so session events arriving during
     * setup already have somewhere to go.
     */
    init {
        (sessionKeyManager as DefaultSessionKeyManager).sessionHandler = this
        Tracer.mark("scm1")
        lifecycleTracker.broadcaster.subscribe(this)
        Tracer.mark("scm4")
        networkReceiver.broadcaster.subscribe(this)
        // Registration needs the application context held in initParams; destroy later undoes it
        // in a way that depends on the API level.
        networkReceiver.register(sessionHolder.initParams.context)
        // Reads the current network state right away instead of waiting for the first change
        // event.
        networkReceiver.updateNetworkState(null)
        Tracer.mark("scm5")
        // The holder gets the request queue before the cache dispatcher and LocalCacheContext are
        // built, and authenticate later sends through the queue stored on a session holder.
        sessionHolder.requestQueue = requestQueue
        Tracer.mark("scm6")
        localCacheManager = ChannelEventDispatcher(sessionHolder, requestQueue, database, statCollector)
        Tracer.mark("scm7")
        sessionHolder.localCacheContext = LocalCacheContext(sessionHolder, requestQueue, localCacheManager)
        Tracer.mark("scm8")
        val cacheSyncHelper = CacheSyncHelper()
        cacheSyncHelper.context = sessionHolder
        cacheSyncHelper.localCacheManager = localCacheManager
        Tracer.mark("scm9")
        // Records whether local caching was on when this instance was built.
        statCollector.append(LocalCacheStat(sessionHolder.useLocalCaching.get()))
        Tracer.mark("scm10")
        // This object is subscribed last among these six, after the components whose state its
        // handlers read.
        commandDispatcher.subscribe(requestQueue)
        commandDispatcher.subscribe(sessionKeyManager)
        commandDispatcher.subscribe(localCacheManager)
        commandDispatcher.subscribe(sessionManager)
        commandDispatcher.subscribe(statCollector)
        commandDispatcher.subscribe(this)
        // These five connection commands go to the session key manager first.
        commandDispatcher.register(ReconnectingCommand::class.java, listOf(sessionKeyManager))
        commandDispatcher.register(AuthenticateCommand::class.java, listOf(sessionKeyManager))
        commandDispatcher.register(AuthenticationFailedCommand::class.java, listOf(sessionKeyManager))
        commandDispatcher.register(AuthenticatedCommand::class.java, listOf(sessionKeyManager))
        commandDispatcher.register(ReconnectedCommand::class.java, listOf(sessionKeyManager))
        Tracer.mark("scm11")
    }

    /** Posts the usage statistics to the chat server; its answer, or the failure, goes to [handler]. */
    fun onStatsFlushed(deviceId: String, stats: List<com.sendbird.android.internal.stats.BaseStat>, handler: (network3.ApiResponse<com.google.gson.JsonObject>) -> Unit) {
        // The body takes the form {"device_id": ..., "stats": [...]}, with the stats list
        // serialized by the shared Gson instance.
        val body = com.google.gson.JsonObject().apply {
            addProperty("device_id", deviceId)
            add("stats", app.callbacks2.GsonHolder.gson.toJsonTree(stats))
        }
        // Sent without blocking; whatever ApiResponse comes back, success or failure, goes
        // straight to handler.
        requestQueue.sendAsync(object : app.request.PostRequest {
            override val url: String = "/sdk/statistics"
            override fun body() = app.callbacks2.JsonHelper.toJsonBody(body)
        }, null) { handler(it) }
    }

    /**
     * Reached through onEvent on LogoutCommand. The user id becomes an empty string, not null. The
     * manager is unsubscribed before it is destroyed, so it gets no further commands.
     */
    fun handleLogout() {
        Logger.debug("handleLogout()")

        sessionHolder.currentUserId = ""
        sessionHolder.currentUser = null

        if (connectionStateManager != null) {
            Logger.debug("destroy CSM: $connectionStateManager")
            connectionStateManager?.let { manager ->
                commandDispatcher.unsubscribe(manager)
                manager.destroy()
            }
            connectionStateManager = null
        }

        // DB_AND_MEMORY is used here, unlike the NONE used on a plain disconnect, so a logout also
        // drops cached data; preferences are wiped afterwards.
        stopLocalCachingJobs(CacheMode.DB_AND_MEMORY)

        PreferenceStore.clear()
    }

    /**
     * Passes context and handler through unchanged, nulls included.
     */
    fun initLocalCache(context: Context?, handler: DatabaseOpenCallback?) {
        localCacheManager.initLocalCache(context, handler)
    }

    /**
     * Connect session with given cached data.
     *
     * @param user cached user.
     * @param apiHost API host stored on success.
     * @param e exception not confirmed by server.
     * @param connectId connect identifier for log.
     * @param connectCallback callback.
     */
    fun setupLocalCachingDataAndNotify(
        user: User?,
        apiHost: String?,
        e: ServiceException?,
        connectId: String,
        connectCallback: UserResultCallback?
    ) {
        // Log.getStackTraceString gives an empty string for a null e, so a successful connect logs
        // no trace.
        Logger.info(
            "[$connectId] >> setupLocalCachingDataAndNotify(). useLocalCaching: %s, e: %s",
            sessionHolder.useLocalCaching.get(),
            Log.getStackTraceString(e)
        )
        // The host is saved only when a user was obtained, so a failure with no usable user keeps
        // the previously stored host.
        if (user != null && apiHost != null) {
            LocalCacheStore.putString("KEY_CURRENT_API_HOST", apiHost)
        }

        // With caching off, the callback runs at once on the calling thread and no jobs start.
        if (!sessionHolder.useLocalCaching.get()) {
            connectCallback?.onUserResult(user, e)
            return
        }

        try {
            // With caching on, the callback runs on scmDbExecutor only after startLocalCachingJobs
            // returns, so the caller hears the result after the jobs have started.
            submitIfEnabled(scmDbExecutor) { startLocalCachingJobs(e, connectId); connectCallback?.onUserResult(user, e) }
        } catch (exception: Exception) {
            // If submitting throws, the callback is still delivered here on the calling thread, so
            // the caller always gets one answer.
            Logger.error(exception)
            connectCallback?.onUserResult(user, e)
        }
    }

    /**
     * @param e exception not confirmed by server.
     * @param connectId connect identifier for log.
     */
    fun startLocalCachingJobs(e: ServiceException?, connectId: String) {
        Logger.debug("[" + connectId + "] startLocalCachingJobs(), exception: " + e + ", useLocalCache: " + sessionHolder.useLocalCaching.get() + ", isLoggedOut: " + sessionHolder.isLoggedOut)
        Logger.info("[" + connectId + "] startLocalCachingJobs(), exception: " + Log.getStackTraceString(e))

        // Checked again here because onEvent also calls this directly on reconnect; a logged-out
        // session or disabled caching starts nothing.
        if (sessionHolder.useLocalCaching.get() && !sessionHolder.isLoggedOut) {
            localCacheManager.startLocalCachingJobs(e, connectId)
        }
    }

    /**
     * The mode picks what is cleared: NONE on disconnect or idle, DB_AND_MEMORY on logout, and the
     * caller's choice on destroy.
     */
    fun stopLocalCachingJobs(clearCache: CacheMode) {
        Logger.debug("stopLocalCachingJobs(), clearCache: $clearCache")
        localCacheManager.stopLocalCachingJobs(clearCache)
    }

    // CoreApi
    override fun hasCurrentUser(): Boolean = sessionHolder.currentUser != null

    /** Whether a lost socket can be made again: a connection exists and is down. */
    override fun isAvailableWebSocket(): Boolean = connectionStateManager?.currentState?.get() is app.connection.InternalDisconnectedState

    override fun isBackground(): Boolean = !sessionHolder.isForeground

    /**
     * With no manager the safe call gives null, and `null is ConnectedState` is false, so both
     * state checks answer false.
     */
    override fun isConnected(): Boolean = connectionStateManager?.currentState?.get() is app.connection.ConnectedState

    override fun getSessionKey(): String? {
        return sessionKeyManager.getSessionKey()
    }

    override fun hasSessionKey(): Boolean {
        return sessionKeyManager.hasSessionKey()
    }

    // NetworkState change
    override fun onNetworkConnected() {
        Logger.info("onNetworkConnected")

        // Forwarded only while logged in or when a manager exists; the flag tells subscribers
        // whether one exists. When logged out with no manager, the event is dropped.
        if (!sessionHolder.isLoggedOut || connectionStateManager != null) {
            commandDispatcher.send(NetworkConnectedCommand(connectionStateManager != null))
        }
    }

    // SessionHandler
    override fun onSessionRefreshed() {
        Logger.debug("SendbirdChatMain.onSessionRefreshed")

        // Copied into a local so a concurrent logout that nulls the field cannot change it between
        // the check and the submit; the refresh then runs on the manager's executor.
        val manager = connectionStateManager
        if (manager != null) {
            submitIfEnabled(manager.executor) { manager.onSessionRefreshed() }
        }
    }

    override fun requestNewSession(reason: Int): Future<SessionRefreshResult>? {
        return sessionKeyManager.requestNewSession(reason)
    }

    override fun hasSavedSessionKey(): Boolean {
        return sessionKeyManager.hasSavedSessionKey()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    override fun onSessionClosed(handler: SimpleCallback) {
        Logger.debug("SendbirdChatMain.onSessionClosed")
        // A revoked token becomes an ordinary disconnect, which blocks until the manager's
        // executor has finished it.
        disconnect(DisconnectReason.SESSION_TOKEN_REVOKED, handler)
    }

    // CommandHandler
    override fun onEvent(command: Command, completionHandler: () -> Unit) {
        Logger.info("onEvent() called with: command = [$command]")

        // completionHandler runs after every branch, the empty ones included, so a sender waiting
        // with awaitCompletion is released for any command type.
        when (command) {
            is LogoutCommand -> handleLogout()

            is InternalDisconnectedCommand, IdleCommand -> {
                Logger.debug("handleDisconnect : " + connectionStateManager?.userId)
                stopLocalCachingJobs(CacheMode.NONE)
            }

            is ResetCommand -> {
            }

            is ConnectedCommand -> {
                // ReconnectedCommand is handled inside the ConnectedCommand branch, so only a
                // reconnect restarts caching jobs and re-enters open channels. A first connect
                // only retries pushes.
                if (command is ReconnectedCommand) {
                    startLocalCachingJobs(null, "Re-" + System.nanoTime())
                    // A snapshot is taken under the cache's lock with null entries dropped, so
                    // entering channels does not hold the lock.
                    val channels: List<OpenChannel> = synchronized(OpenChannel.cachedChannels) {
                        OpenChannel.cachedChannels.values.filterNotNull()
                    }

                    Logger.info("Enter open channels: " + channels.size)
                    // Channels are re-entered only while the app is in the foreground; in the
                    // background the cache is left as it is.
                    if (ChatFacade.getChatMain(true).sessionHolder.isForeground) {
                        val failedChannels = ArrayList<OpenChannel>()
                        for (channel in channels) {
                            try {
                                // re-enters the channel and waits for the result
                                val latch = CountDownLatch(1)
                                var error: ServiceException? = null
                                channel.enter(false) { e ->
                                    error = e
                                    latch.countDown()
                                }
                                // Blocks this handler until the enter callback fires, so channels
                                // are entered one after another. A reported error is rethrown so
                                // the catch counts that channel as failed.
                                latch.await()
                                error?.let { throw it }
                            } catch (e: Exception) {
                                failedChannels.add(channel)
                            }
                        }

                        // Failed channels are removed by url after the loop rather than while
                        // iterating.
                        for (openChannel in failedChannels) {
                            OpenChannel.Cache.remove(openChannel.url)
                        }
                    }
                }

                // Runs on every connect, whether it is a first connect or a reconnect.
                SendbirdPushHelper.retryPendingAction()
            }

            is LoginCommand -> {
            }

            is ReconnectingCommand -> {
            }
        }

        completionHandler()
    }

    override fun isRefreshingSession(): Boolean {
        return sessionKeyManager.isRefreshingSession()
    }

    override fun onSessionError(sendbirdException: ServiceException) {
        Logger.debug("SendbirdChatMain.onSessionError")

        val manager = connectionStateManager
        if (manager != null) {
            Logger.warn("csm onSessionRefreshError: $sendbirdException")
            submitIfEnabled(manager.executor) { manager.onSessionRefreshError(sendbirdException) }
        }
    }

    // Lifecycle change
    override fun onEnterForeground() {
        Logger.info("onEnterForeground")

        val sessionManager = sessionHolder
        sessionManager.isForeground = true

        if (!sessionManager.isLoggedOut || connectionStateManager != null) {
            commandDispatcher.send(EnterForegroundCommand(connectionStateManager != null))
        }
    }

    // NetworkState change
    override fun onNetworkDisconnected() {
        Logger.info("onNetworkDisconnected")

        if (!sessionHolder.isLoggedOut || connectionStateManager != null) {
            commandDispatcher.send(NetworkDisconnectedCommand)
        }
    }

    // Lifecycle change
    override fun onEnterBackground() {
        Logger.info("onEnterBackground")

        val sessionManager = sessionHolder
        sessionManager.isForeground = false

        if (!sessionManager.isLoggedOut || connectionStateManager != null) {
            commandDispatcher.send(EnterBackgroundCommand)
        }
    }

    /**
     * Blocks on the future's get(). A CommandFailure throws its error, which
     * reportAuthenticateResult catches. The fourth request argument is true when the token is null
     * or empty.
     */
    fun authenticate(userId: String, accessToken: String?): LoginInfo {
        val context = sessionHolder

        val request = AuthRequest(
            userId,
            context.initParams.appId,
            accessToken,
            accessToken.isNullOrEmpty(),
            listOf(Service.Feed),
            context.useLocalCaching.get(),
            listOf(
                "premium_feature_list",
                "file_upload_size_limit",
                "application_attributes",
                "emoji_hash",
                "notifications"
            ).joinToString(",")
        )
        // Sent through the request queue held by the session holder of the instance that
        // ChatFacade.getChatMain(true) returns.
        return when (val response = ChatFacade.getChatMain(true).sessionHolder.requestQueue.send(request).get()) {
            is ApiResponse.CommandSuccess -> LoginInfo(context, response.data)
            is ApiResponse.CommandFailure -> throw response.error
        }
    }

    fun reportAuthenticateResult(
        handler: UserResultCallback?,
        userId: String,
        accessToken: String?,
        apiHost: String?
    ) {
        // The result pairs a user with an exception; each path below yields exactly one pair.
        val limitedUserAndException: Pair<User?, ServiceException?> = try {
            // Both sends are synchronous and wait for completion, so the key manager handles
            // AuthenticateCommand before the request goes out and AuthenticatedCommand before this
            // method goes on.
            commandDispatcher.send(AuthenticateCommand(userId, accessToken), synchronous = true, awaitCompletion = true)
            val connectionConfig = authenticate(userId, accessToken)
            sessionManager.updateConnectionConfig(connectionConfig)
            // encryptedKey is preferred over key. session_expires_in is read only if it is a JSON
            // primitive; if it is missing or an object, the expiry is 0.
            commandDispatcher.send(
                AuthenticatedCommand(
                    connectionConfig.encryptedKey ?: connectionConfig.key,
                    connectionConfig.services,
                    connectionConfig.json.get("session_expires_in")?.takeIf { it.isJsonPrimitive }?.asLong ?: 0L
                ),
                synchronous = true,
                awaitCompletion = true
            )
            Pair(connectionConfig.session, null)
        } catch (se: ServiceException) {
            var user: User? = null
            val manager = ChatFacade.getChatMain(true).sessionHolder
            val hasDbCache = manager.useLocalCaching.get()

            commandDispatcher.send(ResetCommand(), synchronous = true)

            // With no session key left, the failure becomes a logout. If a key remains, caching is
            // on, the error is not an authentication error and a connection config exists, the
            // current user is returned with the error so the app can work from cache, for example
            // after a network failure.
            if (!sessionKeyManager.hasSessionKey()) {
                commandDispatcher.send(LogoutCommand(DisconnectReason.NORMAL), synchronous = true)
            } else if (hasDbCache && !isAuthenticationError(se) && ChatFacade.getChatMain(true).sessionManager.hasConnectionConfig()) {
                user = manager.currentUser
            }

            Logger.debug("++ report authenticate failed with current user, user=" + user + ", e=" + se)
            Pair(user, se)
        } catch (t: Throwable) {
            Logger.debug("++ report authenticate failed: $t")
            // Other throwables are wrapped with code 0 and never return a user.
            val se = ServiceException(0, t)

            commandDispatcher.send(ResetCommand(), synchronous = true)

            if (!sessionKeyManager.hasSessionKey()) {
                commandDispatcher.send(LogoutCommand(DisconnectReason.NORMAL), synchronous = true)
            }

            Pair(null, se)
        }

        // All three paths end here, so the callback fires once with a user, an exception, or both.
        setupLocalCachingDataAndNotify(
            limitedUserAndException.first,
            apiHost,
            limitedUserAndException.second,
            "a-" + System.nanoTime(),
            handler
        )
    }

    /**
     * The new manager becomes the request queue's reconnect listener and a command subscriber, but
     * it is returned without being stored in connectionStateManager.
     */
    fun createConnectionStateManager(userId: String): ConnectionStateManager {
        val newConnectionStateManager = ConnectionStateManager(
            sessionHolder,
            userId,
            commandDispatcher,
            networkMonitor,
            sessionManager,
            this,
            statCollector,
            sessionStore
        )
        requestQueue.setListener(newConnectionStateManager::reconnectIfDisconnected)
        commandDispatcher.subscribe(newConnectionStateManager)
        return newConnectionStateManager
    }

    fun deAuthenticateBlocking(reason: DisconnectReason) {
        Logger.debug(">> deAuthenticateBlocking(), reason: " + reason + ", hasSessionKey=" + sessionKeyManager.hasSessionKey() + " hasSavedSessionKey=" + sessionKeyManager.hasSavedSessionKey() + ", currentUser=" + (ChatFacade.getCurrentUser() == null))

        // Does nothing when there is no key in memory, no saved key and no current user. Otherwise
        // a synchronous LogoutCommand makes onEvent run handleLogout.
        if (!sessionKeyManager.hasSessionKey() && !sessionKeyManager.hasSavedSessionKey() && ChatFacade.getCurrentUser() == null) {
            return
        }

        commandDispatcher.send(LogoutCommand(reason), synchronous = true)
    }

    fun destroy(clearCache: CacheMode) {
        // Broadcasters are cleared first so no handler callbacks fire during teardown, and jobs
        // stop before the cache dispatcher they run on is destroyed.
        sessionStore.clear()
        sessionManager.broadcaster.clear()
        Logger.info("SendbirdChatMain destroy called")

        stopLocalCachingJobs(clearCache)

        Logger.debug("destroy CSM: $connectionStateManager")
        val manager = connectionStateManager
        if (manager != null) {
            commandDispatcher.unsubscribe(manager)
            manager.destroy()
        }
        connectionStateManager = null

        localCacheManager.destroy()
        statCollector.destroy()
        commandRouter.dispose()

        commandDispatcher.unsubscribe(this)

        lifecycleTracker.broadcaster.unsubscribe(this)
        networkReceiver.broadcaster.unsubscribe(this)

        val context = sessionHolder.initParams.context
        // From API 26 the receiver's network callback is unregistered; below that, its broadcast
        // receiver is unregistered from the context.
        if (Build.VERSION.SDK_INT >= 26) {
            networkReceiver.connectivityManager.unregisterNetworkCallback(networkReceiver.networkCallback)
        } else {
            context.unregisterReceiver(networkReceiver.broadcastReceiver)
        }

        database.close()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun disconnect(reason: DisconnectReason, handler: SimpleCallback) {
        // Queued cache tasks are cancelled before the connection is torn down.
        cacheExecutor.cancelAll(true)
        val connectionStateManager = this.connectionStateManager

        Logger.info("Disconnect - connectionStateManager exists:" + (connectionStateManager != null))

        if (connectionStateManager != null) {
            // Waits with get() so this returns only after the manager has finished disconnecting;
            // a failure inside surfaces as ExecutionException. A null Future skips the wait.
            submitIfEnabled(connectionStateManager.executor) {
                connectionStateManager.disconnect(reason, handler)
            }?.get()
        } else {
            // no connection state manager yet, still reset the session
            deAuthenticateBlocking(reason)
            handler.onCompleted()
        }
    }
}

/**
 * Wraps the lambda in a Runnable for ExecutorUtils.submitSafely and returns its Future, which may
 * be null.
 */
private fun submitIfEnabled(executor: ExecutorService, task: () -> Unit): Future<*>? = ExecutorUtils.submitSafely(executor, Runnable(task))
private fun Logger.debug(msg: String) = logDebug(msg)
/**
 * Forwards the varargs as format arguments to logInfo, as the %s placeholders in
 * setupLocalCachingDataAndNotify expect.
 */
private fun Logger.info(msg: String, vararg args: Any?) = logInfo(msg, *args)
private fun Logger.warn(msg: String) = logWarn(msg)
private fun Logger.error(e: Throwable) = logErrorException(e)
