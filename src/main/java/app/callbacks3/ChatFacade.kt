/*
 * Holds the process-wide chat state (the main instance, a single-thread executor and a
 * database-ready flag) and routes init, connect, handler registration and cache clearing through
 * it. init must run first. It checks the new settings, then either reuses the main instance or
 * rebuilds it, and finally queues database setup or plain startup on the executor. After that,
 * getMain and the handler methods work. Because init creates the executor with one thread, the
 * cache check, database setup and connect tasks run in the order they were submitted. initDatabase
 * sets the ready flag on success and on fallback, and clearCachedDataBlocking deletes the database
 * file while keeping one preference value.
 */
package app.callbacks3

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import app.chat.job.CacheMode
import app.chat.job.CacheStore
import app.chat.listeners.ChannelEventAdapter
import app.chat.listeners.ConnectionHandler
import app.chat.listeners.FeedChannelEventAdapter
import app.chat.listeners.GroupChannelEventAdapter
import app.chat.listeners.OpenChannelEventAdapter
import app.chat.listeners.InitResultCallback
import app.chat.listeners.UserResultCallback
import app.chat.member.User
import app.chat.query.GroupChannelCollectionCreateParams
import app.chat.query.InitParams
import app.chat2.AppState
import app.chat2.SendbirdChatMain
import app.chat2.StartHandler
import app.collection.GroupChannelCollection2
import app.concurrent.ExecutorUtils
import app.connection.ConnectedState
import app.connection.ConnectingState
import app.connection.DisconnectedState
import app.connection.InitializedState
import app.connection.InternalDisconnectedState
import app.connection.LogoutState
import app.connection.ReconnectingState
import app.error.InvalidArgumentException
import app.error.ServiceException
import app.callbacks3.LogLevel as ChatLogLevel
import app.lifecycle.ActivityLifecycleTracker
import app.log.LogLevel
import app.log.Logger
import app.preferences.LocalCacheStore
import app.preferences.PreferenceStore
import app.preferences.PreferenceStore2
import app.concurrent.NamedThreadFactory
import app.util.Either
import app.dispatch.ResultDispatcher
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import android.database.sqlite.SQLiteDatabaseCorruptException

object ChatFacade {
    /**
     * Each full init replaces this with a new single-thread executor, and background init,
     * database and connect tasks queue on it in submission order.
     */
    @JvmField
    var executor: ExecutorService? = null

    /**
     * Null until init builds it, and cleared again when settings change or the database is found
     * corrupt; getMain throws while it is null.
     */
    @JvmField
    internal var main: SendbirdChatMain? = null

    /**
     * True once database setup has finished or been skipped. A caching init sets it false before
     * queuing initDatabase, and it stays false until that task ends; isReady reports it.
     */
    @JvmField
    var dbSetupDone = false

    /**
     * Shared tracker that init unregisters and re-registers on the application when settings
     * change; setForegroundMode reads and writes its state.
     */
    @JvmField
    val lifecycleTracker = ActivityLifecycleTracker(0)

    /**
     * An empty identifier returns null without touching the main instance; otherwise getMain
     * throws if init has not run.
     */
    @JvmStatic
    fun getConnectionHandler(identifier: String): ConnectionHandler? =
        if (identifier.isEmpty()) null else getMain(true).sessionStore.getHandler(identifier)

    @JvmStatic
    fun addConnectionHandler(identifier: String, handler: ConnectionHandler) {
        Logger.logDevDefault("id: $identifier, handler: $handler")
        // Empty identifiers are logged and then ignored, so nothing is stored under an empty key.
        if (identifier.isEmpty()) return
        getMain(true).sessionStore.addHandler(
            isInternal = false,
            id = identifier,
            handler = handler
        )
    }

    @Suppress("DEPRECATION")
    @JvmStatic
    fun getChannelHandler(identifier: String): ChannelEventAdapter? =
        if (identifier.isEmpty()) null else getMain(true).localCacheManager.getChannelHandler(identifier, false)

    @JvmStatic
    fun addChannelHandler(identifier: String, handler: ChannelEventAdapter) {
        Logger.logDevDefault("id: $identifier, handler: $handler")
        if (identifier.isEmpty()) return
        // A handler that is none of the three adapter types below matches no branch and is dropped
        // without any log.
        val cacheManager = getMain(true).localCacheManager
        // Each channel kind keeps its own handler registry
        when (handler) {
            is GroupChannelEventAdapter ->
                cacheManager.setHandler(identifier, handler, internal = false)
            is OpenChannelEventAdapter ->
                cacheManager.setHandler(identifier, handler, internal = false)
            is FeedChannelEventAdapter ->
                cacheManager.setHandler(identifier, handler, internal = false)
        }
    }

    /**
     * Returns false only for a blank app ID, a failed rebuild of the main instance, or a main
     * instance that is missing after the rebuild step; every other path returns true and reports
     * through the callback or a queued task.
     */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun init(initParams: InitParams, initResultCallback: InitResultCallback): Boolean {
        // Only a user-facing log level may override a non-developer level
        if (Logger.minLevel.order > LogLevel.DEV.order) {
            // Maps each public log level one-to-one onto the logger's own scale.
            val level = when (initParams.logLevel) {
                ChatLogLevel.VERBOSE -> LogLevel.VERBOSE
                ChatLogLevel.DEBUG -> LogLevel.DEBUG
                ChatLogLevel.INFO -> LogLevel.INFO
                ChatLogLevel.WARN -> LogLevel.WARN
                ChatLogLevel.ERROR -> LogLevel.ERROR
                ChatLogLevel.NONE -> LogLevel.NONE
            }
            Logger.minLevel = if (level == LogLevel.INTERNAL) LogLevel.VERBOSE else level
        }
        Logger.logInfo("init: $initParams")
        // An app ID made only of spaces stops init here, before any executor or store is touched.
        if (initParams.appId.isBlank()) {
            Logger.logError("App ID should contain a valid value.")
            ResultDispatcher.dispatch(initResultCallback, InvalidAppIdAction(initResultCallback))
            return false
        }
        // Fast path: when a main instance exists with the same app ID, cache config, internal
        // state and caching flag, its params are updated and success is reported without
        // rebuilding anything.
        main?.sessionHolder?.let { sessionHolder ->
            val current = sessionHolder.initParams
            val isSameAppIdAndUseCaching = initParams.appId == current.appId &&
                    initParams.localCacheConfig == current.localCacheConfig &&
                    initParams.internalState == current.internalState &&
                    initParams.useCaching == sessionHolder.useLocalCaching.get()
            if (isSameAppIdAndUseCaching) {
                Logger.logDebug("Same appId(${current.appId}) & useCaching value(${current.useCaching}) & localCacheConfig(${current.localCacheConfig}).")
            }
            if (isSameAppIdAndUseCaching) {
                Logger.logDebug("same init. isDbOpened = ${main?.database?.isOpen}, isDatabaseSetupFinished = $dbSetupDone")
                main?.sessionHolder?.updateInitParams(initParams)
                if (initParams.useCaching && !dbSetupDone) {
                    // While caching setup may still be queued or running, success is posted
                    // through the one-thread executor, so it fires only after that setup task.
                    executor?.let {
                        ExecutorUtils.submitSafely(it) { ResultDispatcher.dispatch(initResultCallback) { cb -> cb.onInitSucceed() } }
                    } ?: ResultDispatcher.dispatch(initResultCallback) { it.onInitSucceed() }
                } else {
                    ResultDispatcher.dispatch(initResultCallback) { it.onInitSucceed() }
                }
                return true
            }
        }

        // From here init rebuilds: the previous executor is shut down and a fresh one-thread
        // executor takes over, its thread named with the current time.
        executor?.let { ExecutorUtils.shutdownSafely(it) }
        executor = Executors.newSingleThreadExecutor(
            NamedThreadFactory("sbc_cme_${System.currentTimeMillis()}")
        )

        // Started on its own thread so init does not wait for it.
        Thread(ConscryptInstaller).start()

        val ctx = initParams.context
        val connectivityManager = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        PreferenceStore.initialize(ctx)
        PreferenceStore2.initialize(ctx)

        LocalCacheStore.initialize(ctx)

        Logger.logDebug("previous chatMain exists: ${main != null}")

        // Settings count as different when no main instance exists or when the app ID, cache
        // config or internal state changed. The caching flag is not compared, so toggling only
        // useCaching keeps the current main instance and goes straight to the setup below.
        val isSettingDifferent = main?.sessionHolder?.let {
            val current = it.initParams
            val different = !(current.appId == initParams.appId &&
                    current.localCacheConfig == initParams.localCacheConfig &&
                    current.internalState == initParams.internalState)
            Logger.logDevDefault("current initParams: $current, newOne: $initParams, different: $different")
            different
        } ?: true

        // The tracker is unregistered before being registered again so the application holds it
        // once, and the old main instance is destroyed with both its database and memory caches
        // before TaskRunner is queued.
        if(isSettingDifferent) {
            (ctx.applicationContext as? Application)?.unregisterActivityLifecycleCallbacks(lifecycleTracker)
            lifecycleTracker.resetAppState()
            (ctx.applicationContext as? Application)?.registerActivityLifecycleCallbacks(lifecycleTracker)
            main?.destroy(CacheMode.DB_AND_MEMORY)
            main = null
            // Waits up to 5 seconds on the TaskRunner future. A timeout or any failure inside the
            // task lands in the catch, and because Future.get wraps task errors, e.cause holds the
            // task's own throwable.
            try {
                executor?.let { ExecutorUtils.submitSafely(it, TaskRunner(0, initParams)) }
                    ?.get(5L, TimeUnit.SECONDS)
            } catch (e: Exception) {
                executor?.shutdownNow()
                // An UnsatisfiedLinkError cause is reported as missing sqlcipher libraries, and
                // every other failure gets the generic init error; in both cases the executor is
                // stopped and false is returned.
                val serviceException =
                    if (e.cause is UnsatisfiedLinkError) {
                        ServiceException(
                            800701,
                            "There's no sqlcipher dependencies. ${e.message}",
                            e
                        )
                    } else {
                        ServiceException(
                            800103,
                            "SendbirdChatMain initialize failed. $e ${e.message}",
                            e
                        )
                    }

                Logger.logErrorException(serviceException)
                ResultDispatcher.dispatch(initResultCallback) { it.onInitFailed(serviceException) }
                return false
            }
        }

        // main was cleared above when settings differed, so if nothing has set it again by this
        // point, init reports failure through the callback and returns false.
        val chatMain =
            main ?: run {
                val exception =
                    IllegalStateException("SendbirdChatMain null. Current init process interrupted from consecutive SendbirdChat.init() call.")
                ResultDispatcher.dispatch(initResultCallback) { it.onInitFailed(ServiceException(exception)) }
                return false
            }

        // The new params are stored on the session holder before either branch queues work.
        chatMain.sessionHolder.updateInitParams(initParams)
        // With caching, the settings check is queued ahead of initDatabase on the same thread.
        // dbSetupDone is cleared first, so isReady stays false until initDatabase finishes.
        if (initParams.useCaching) {
            ExecutorUtils.submitSafely(executor, CacheSettingsCheck(initParams, chatMain))

            dbSetupDone = false
            val appId = initParams.appId
            Logger.logDebug("setupLocalCache")
            // Without an executor the setup cannot be queued, so the callback receives
            // onInitFailed instead.
            executor?.let {
                ExecutorUtils.submitSafely(it) { initDatabase(chatMain, ctx, appId, initResultCallback) }
            } ?: ResultDispatcher.dispatch(initResultCallback) { it.onInitFailed(ServiceException("Database setup could not start.", 800700)) }
        } else {
            // Without caching there is no database to wait for, so the ready flag is set and
            // success is reported at once while InitCallable runs in the background.
            dbSetupDone = true
            ExecutorUtils.submitSafely(executor, InitCallable(0, ctx))
            ResultDispatcher.dispatch(initResultCallback) { it.onInitSucceed() }
        }
        return true
    }

    /**
     * Returns null before init, and also when the session holder has no socket user.
     */
    @JvmStatic
    fun getCurrentUser(): User? = main?.sessionHolder?.socket

    /**
     * Throws instead of using the callback when init has not run. An empty userId is reported to
     * the callback as an InvalidArgumentException; otherwise the connect task is queued with a
     * request ID taken from the nanosecond clock.
     */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun connect5(
        userId: String,
        accessToken: String?,
        userResultHandler: UserResultCallback
    ) {
        Logger.logDevDefault("-- isInitialized=(${isInitialized()}, ${isReady()})")
        if (!isInitialized()) {
            val message = "SendbirdChat.init() should be called with returning true prior to connect()."
            Logger.logError(message)
            throw RuntimeException(message)
        }
        if (userId.isEmpty()) {
            ResultDispatcher.dispatch(userResultHandler) { it.onUserResult(null, InvalidArgumentException("userId is empty.")) }
            return
        }

        val requestId = System.nanoTime().toString()
        ExecutorUtils.submitSafely(executor, ConnectWithIdCallable(userResultHandler, userId, accessToken, requestId))
    }

    @JvmStatic
    internal fun getChatMain(needReady: Boolean): SendbirdChatMain = getMain(needReady)

    @JvmStatic
    fun isInitialized() = main != null

    @JvmStatic
    fun isReady() = isInitialized() && dbSetupDone

    /**
     * Throws when init has not run. needReady only adds an error log while database setup is
     * unfinished, and the instance is returned either way.
     */
    @JvmStatic
    @JvmName("getMain")
    internal fun getMain(needReady: Boolean): SendbirdChatMain {
        val chatMain = main ?: run {
            Logger.logError("SendbirdChat instance hasn't been initialized. Try SendbirdChat.init().")
            throw RuntimeException("SendbirdChat instance hasn't been initialized.")
        }

        if (!dbSetupDone && needReady) {
            Logger.logError("SendbirdChat db setup is not finished yet.")
        }
        return chatMain
    }

    /**
     * Throws before init, since getMain throws when no main instance exists.
     */
    @JvmStatic
    fun getSessionState(): AppSettings? {
        val sessionHolder = getMain(true).sessionHolder
        return sessionHolder.appSettings
    }

    /**
     * Collapses the connection states to three values: connected maps to OPEN, connecting and
     * reconnecting map to CONNECTING, and every other state, a missing manager or no init at all
     * yields CLOSED.
     */
    @JvmStatic
    fun getSocketState(): ConnectionState? {
        val state: ConnectionState? = main?.let { chatMain ->
            val currentState = chatMain.connectionStateManager?.currentState?.get()
            when (currentState) {
                is ConnectedState -> ConnectionState.OPEN
                is ReconnectingState, is ConnectingState -> ConnectionState.CONNECTING
                is InitializedState, is InternalDisconnectedState, is DisconnectedState, is LogoutState, null ->
                    ConnectionState.CLOSED
            }
        }

        return state ?: ConnectionState.CLOSED
    }


    /**
     * Builds a collection from a copy of the params' query with its own settings, attaches the
     * params' handler, and adds the collection to the cache manager's list while holding that
     * list's lock; with no socket user, the user ID is "no_user".
     */
    @JvmStatic
    internal fun createQuery(params: GroupChannelCollectionCreateParams): GroupChannelCollection2 {
        val initParams = getMain(true)
        val target = params.channelListQuery
        val groupChannelCollectionHandler = params.groupChannelCollectionHandler
        val cacheManager = initParams.localCacheManager
        val startHandler = StartHandler(initParams)
        val sessionHolder = cacheManager.context
        val userId = sessionHolder.socket?.userId ?: "no_user"
        val collection = GroupChannelCollection2(
            sessionHolder,
            cacheManager,
            startHandler,
            userId,
            target.copy(target.settings)
        )
        collection.setHandler(groupChannelCollectionHandler)
        synchronized(cacheManager.messageCollections) {
            cacheManager.messageCollections.add(collection)
        }
        return collection
    }


    /**
     * The tracker flag is written first, so on the foreground branch the first operand is false
     * and connectedFlag becomes whether the tracked app state is FOREGROUND; the background branch
     * sets connectedFlag to true.
     */
    @JvmStatic
    fun setForegroundMode(isForeground: Boolean) {
        lifecycleTracker.isForegroundActivity = isForeground
        if (isForeground) {
            val isAppStatusForeground = (!lifecycleTracker.isForegroundActivity) || lifecycleTracker.appState.get() == AppState.FOREGROUND
            getMain(needReady = true).sessionHolder.connectedFlag = isAppStatusForeground
        } else {
            getMain(needReady = true).sessionHolder.connectedFlag = true
        }
    }

    /**
     * Blocks the caller while it stops DB-only caching jobs, closes and deletes the database file,
     * and resets preferences. Returns null on success, an error if the file could not be deleted,
     * or the caught throwable wrapped in a ServiceException.
     */
    @JvmStatic
    fun clearCachedDataBlocking(context: Context): ServiceException? {
        Logger.logDevDefault("clearCachedDataBlocking")
        // Either.Left carries the delete result and Either.Right carries an error; both
        // names are used as they stand.
        val result: Either<Boolean, ServiceException> = try {
            main?.let {
                it.stopLocalCachingJobs(CacheMode.DB_ONLY)
                val store = it.database
                store.close()
            }
            Logger.logDevDefault("deleteDatabase()")
            val dbFile = context.getDatabasePath("sendbird_master.db")
            // A file that does not exist counts as deleted, so a second clear in a row still
            // returns null.
            val deleteSuccess = if (dbFile.exists()) {
                Logger.logDevDefault("deleteDatabase() dbFile exists")
                dbFile.delete()
            } else {
                Logger.logDevDefault("deleteDatabase() dbFile doesn't exist")
                true
            }
            // The changelog base timestamp survives clearing the preferences
            val preferences = PreferenceStore.getSharedPreferences()
            // Reads the value only if the key is present, so an absent key stays null and is not
            // written back as 0 after the clear.
            val lastSyncedMarker =
                if (preferences == null || !preferences.contains("KEY_CHANGELOG_BASE_TS")) {
                    null
                } else {
                    preferences.getLong("KEY_CHANGELOG_BASE_TS", 0L)
                }
            PreferenceStore.clear()
            lastSyncedMarker?.also { startingPoint ->
                PreferenceStore.getSharedPreferences()
                    ?.edit()
                    ?.putLong("KEY_CHANGELOG_BASE_TS", startingPoint)
                    ?.apply()
            }

            Either.Left(deleteSuccess)
        } catch (e: Throwable) {
            // On any throwable the database is still closed before the error is returned.
            Logger.logDevDefault("Exception in deleting database. %s", Log.getStackTraceString(e))
            main?.let {
                val store = it.database
                store?.close()
            }
            Either.Right(ServiceException(0, e))
        }

        return when (result) {
            is Either.Left -> if (result.value) {
                null
            } else {
                ServiceException("Failed to clear cached data.", 800700)
            }
            is Either.Right -> result.value
        }
    }

    /**
     * Runs on the executor and blocks up to 60 seconds for the open callback's onCompleted. After
     * that it resets and seeds this app's timestamps, marks the database ready and reports
     * success.
     */
    @JvmStatic
    internal fun initDatabase(
        chatMain: SendbirdChatMain,
        context: Context,
        appId: String,
        initResultCallback: InitResultCallback
    ) {
        try {
            // The latch is counted down only in onCompleted, so the await below wakes when setup
            // completes or after 60 seconds.
            val countDownLatch = CountDownLatch(1)
            chatMain.initLocalCache(context.applicationContext, object : DatabaseOpenCallback {
                override fun onCreate() {
                    Logger.logDevDefault(">> SendbirdChat database onCreate")
                }

                override fun onUpgrade(oldVersion: Int, newVersion: Int) {
                    Logger.logDevDefault(">> onUpgrade, oldVersion=$oldVersion, newVersion=$newVersion")
                    // A schema upgrade tells the caller that a migration started, ahead of the
                    // final success or failure.
                    ResultDispatcher.dispatch(initResultCallback, MigrationStartedCallback)
                }

                override fun onOpen() {
                    Logger.logDevDefault(">> SendbirdChat database has been opened")
                }

                override fun onStart() {
                    Logger.logDevDefault(">> SendbirdChat database onStarted")
                }

                override fun onCompleted() {
                    Logger.logDevDefault(">> SendbirdChat database onCompleted")
                    countDownLatch.countDown()
                }
            })

            val isInitSuccess = countDownLatch.await(60, TimeUnit.SECONDS)

            // A timeout throws into the catch below; it is not the corruption case, so it falls
            // back to running without a local cache.
            if (!isInitSuccess) {
                throw ServiceException(
                    "Db initialize took more than 60 seconds.",
                    800700
                )
            }

            LocalCacheStore.resetTimestamps(appId)
            chatMain.sessionHolder.initParams.localCacheConfig.type
            LocalCacheStore.setTimestampIfNotSet()

            // Set only after the timestamps are written, so isReady cannot turn true earlier.
            dbSetupDone = true
            ResultDispatcher.dispatch(initResultCallback) { it.onInitSucceed() }

        } catch (e: Throwable) {
            try {
                // Corruption takes its own path. The memory cache is destroyed, the lifecycle
                // tracker is detached, and main is cleared so isInitialized becomes false; failure
                // is reported without falling back to uncached mode.
                if (e is SQLiteDatabaseCorruptException) {
                    main?.destroy(CacheMode.MEMORY_ONLY)
                    main?.sessionHolder?.initParams?.context?.let {
                        (it as? Application)?.unregisterActivityLifecycleCallbacks(lifecycleTracker)
                    }
                    main = null
                    Logger.logWarn("""++ SQLiteDatabaseCorruptException occurred. It's highly likely that the password was wrong:
${Log.getStackTraceString(e)}""")
                    ResultDispatcher.dispatch(initResultCallback) { callback: InitResultCallback ->
                        callback.onInitFailed(ServiceException(800701, e))
                    }
                    return
                }
            } catch (th: Throwable) {
                Logger.logDevDefault("++ th: ${Log.getStackTraceString(e)}")
            }

            Logger.logWarn("""++ Changing to useLocalCache=false mode from exception:
${Log.getStackTraceString(e)}""")
            // Any other failure, including the 60-second timeout, switches the session to
            // non-caching mode and deletes the cache. It then marks setup done so isReady turns
            // true, and still reports onInitFailed.
            chatMain.sessionHolder.useLocalCaching.set(false)
            clearCachedDataBlocking(context)

            dbSetupDone = true
            ResultDispatcher.dispatch(initResultCallback) { callback: InitResultCallback ->
                callback.onInitFailed(ServiceException(800700, e))
            }
        }
    }
}
