/*
 * Dispatches on an integer kind and casts the payload to match. Kind 0 assembles the chat core
 * from init parameters and stores it in ChatFacade.main. Kind 1 resolves a channel from cache or a
 * remote request, then syncs its message change logs. Kind 2 opens private shared preferences into
 * LocalCacheStore. Any other kind runs a wrapped TaskCallable. Each branch does its work inline in
 * call(), so the caller's thread carries it from start to finish.
 */
package app.callbacks3

import android.content.Context
import android.net.ConnectivityManager
import app.channel.request2.GetGroupChannelRequest
import app.channel2.BaseChannel
import app.channel2.ChannelType
import app.chat.query.InitParams
import app.chat.query.MessageChangeLogsParams
import app.chat2.AppState
import app.chat2.CoreContext
import app.chat2.SendbirdChatMain
import websocket.WebSocketClientImpl
import network3.ApiResponse
import utils.Tracer
import app.chat.listeners.ConnectionHandler
import state.UserSettings
import app.error.InvalidArgumentException
import app.error.ServiceException
import app.log.Logger
import filter.MessagePayloadFilter
import message.ReplyMode
import app.message.send.MessageSyncRunner
import app.message.send.MessageSyncSource
import app.openchannel.request.GetOpenChannelRequest
import app.preferences.LocalCacheStore
import app.push2.SessionManager
import app.request.ChannelRequest
import app.dispatcher.EventDispatcher
import app.broadcast.LifeCycleBroadcaster
import app.lifecycle.NetworkReceiver
import app.task.TaskCallable
import chat.sync.MessageChangeLogsSync
import java.util.concurrent.Callable
import request.groupchannel.GetFeedChannelRequest

/**
 * Runs one of several one-off tasks, chosen by [kind], on [payload].
 */
class TaskRunner(
    val kind: Int,
    val payload: Any?,
) : Callable<Any?> {
    /**
     * Every branch casts payload to the type its kind expects, so a mismatched pair fails with
     * ClassCastException before any work is done. Kinds 2 and 3 (the fallback) return their own
     * value; kinds 0 and 1 fall through and return Unit.
     */
    override fun call(): Any? {
        // Any kind other than 0, 1 or 2, including negative values, falls to the else branch.
        when (kind) {
            0 -> {
                // Builds the chat main instance from the init parameters.
                val coreContext = payload as InitParams
                val initParams = coreContext.internalState
                // The shared lifecycle tracker decides below whether the core context starts in
                // the foreground.
                val lifecycleHandler = ChatFacade.lifecycleTracker
                Tracer.mark("a")
                val lifeCycleBroadcaster = LifeCycleBroadcaster<ConnectionHandler>(true)
                Tracer.mark("b")
                val connectivityManager =
                    coreContext.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkStateMonitor =
                    NetworkReceiver(connectivityManager)
                // The last argument is true when the tracker is not tracking, or when it is and
                // its current state is FOREGROUND; tracking with any other state yields false.
                val coreContext2 = CoreContext(
                    coreContext,
                    UserSettings(),
                    lifeCycleBroadcaster,
                    !lifecycleHandler.isTracking || lifecycleHandler.stateGlance.get() == AppState.FOREGROUND
                )
                Tracer.mark("c")
                val sessionStore = EventDispatcher()
                Tracer.mark("d")
                // The socket client and the session manager both receive coreContext2, so they see
                // the same settings and broadcaster instances.
                val connectionManager = WebSocketClientImpl(coreContext2)
                Tracer.mark("e")
                val sessionManager = SessionManager(
                    coreContext.context,
                    coreContext2,
                    sessionStore
                )
                Tracer.mark("g")
                // The same broadcaster, dispatcher and core context built above are passed in
                // again, so every component shares those instances.
                val sendbirdChatMain = SendbirdChatMain(
                    coreContext.appId,
                    lifecycleHandler,
                    networkStateMonitor,
                    lifeCycleBroadcaster,
                    coreContext2,
                    sessionStore,
                    connectionManager,
                    sessionManager
                )
                Tracer.mark("h")
                // Assigned only after every component is built; if any constructor above throws,
                // main keeps its previous value.
                ChatFacade.main = sendbirdChatMain
            }
            1 -> {
                // Loads the channel from cache or the API, then syncs its message change logs.
                val syncRunner = payload as MessageSyncRunner
                // Read before the try so the catch block can still include it in its log line.
                val channelUrl = syncRunner.channelUrl
                try {
                    val manager = syncRunner.channelManager
                    val channelType = syncRunner.channelType
                    // An empty URL is thrown before any cache lookup or network request is made.
                    if (channelUrl.length == 0) {
                        val e: Throwable = InvalidArgumentException("channelUrl shouldn't be empty.")
                        Logger.logWarn(e.message)
                        throw e
                    }
                    var baseChannel: BaseChannel? = manager.channelCache.getChannelByUrl(channelUrl)
                    // A cached channel is used as-is only when it is not dirty; a missing or dirty
                    // entry triggers a remote fetch, and a dirty one is kept as a fallback.
                    if (baseChannel is BaseChannel && !baseChannel.isDirty) {
                        Logger.logVerbose("${baseChannel.url}" + "fetching channel from cache: ")
                    } else {
                        val request: ChannelRequest = when (channelType) {
                            ChannelType.OPEN -> GetOpenChannelRequest(channelUrl, true)
                            ChannelType.GROUP -> GetFeedChannelRequest(channelUrl, true)
                            ChannelType.FEED -> GetGroupChannelRequest(channelUrl, true)
                        }
                        Logger.logVerbose("$channelUrl" + "fetching channel from api: ")
                        // get() is called on the sent request's result right here, so the response
                        // is in hand before choosing between remote data and cache.
                        val response = manager.requestQueue.send(request, null).get()
                        when (response) {
                            is ApiResponse.CommandSuccess -> {
                                Logger.logVerbose("return from remote")
                                // On success the freshly created channel replaces any dirty cached
                                // reference for the sync below.
                                baseChannel = manager.channelCache.createChannel(
                                    channelType,
                                    response.data,
                                    false,
                                    true
                                )
                            }
                            is ApiResponse.CommandFailure -> {
                                // Failure is fatal only when nothing was cached; with a dirty
                                // cached channel, the sync below proceeds on that stale copy.
                                if (baseChannel !is BaseChannel) {
                                    throw response.error
                                }
                                Logger.logVerbose("${baseChannel.url}" + "remote failed. return dirty cache ")
                            }
                        }
                    }
                    // Uses a filter with all four flags true and ReplyMode.ALL; both the sync
                    // source and the token callback are tied to the same runner, and the source
                    // also gets the resolved channel.
                    MessageChangeLogsSync(
                        syncRunner.context,
                        manager,
                        baseChannel,
                        MessageChangeLogsParams(
                            MessagePayloadFilter(true, true, true, true),
                            ReplyMode.ALL
                        ),
                        MessageSyncSource(syncRunner, baseChannel)
                    ).run(
                        ChangeLogsTokenCallback(
                            syncRunner
                        )
                    )
                    Logger.logDebug("$channelUrl" + "MessageChangeLogsSync done: ")
                } catch (e: ServiceException) {
                    // Only ServiceException is caught and logged here; any other throwable raised
                    // inside the try propagates to the caller of call().
                    Logger.logDebug("MessageChangeLogsSync interrupted: " + channelUrl + ", e: " + e)
                }
            }
            2 -> {
                // Opens the app lifecycle preferences.
                val context = payload as Context
                // applicationContext is used so the stored preferences do not hold on to the
                // payload's possibly shorter-lived context; MODE_PRIVATE limits the file to this
                // app.
                LocalCacheStore.preferences = context.applicationContext
                    .getSharedPreferences("com.sendbird.sdk.messaging.app_lifecycle_preference", Context.MODE_PRIVATE)
                return true
            }
            else -> {
                // Runs the task, returning null if it fails.
                val callable = payload as TaskCallable<*>
                var result: Any? = null
                try {
                    // Only Exception subclasses are caught and logged; an Error thrown by the task
                    // still propagates out of call().
                    result = callable.call()
                } catch (e: Exception) {
                    Logger.logErrorException(e)
                }
                return result
            }
        }
        return Unit
    }
}
