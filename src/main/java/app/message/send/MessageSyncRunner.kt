/*
 * Holds the sync state of one channel and drives queued sync requests through a worker executor.
 * Requests go in through add or enqueue. run then blocks its caller until a MessageSyncCallable,
 * given this runner and two holders, finishes on writeExecutor. If that wait throws after a
 * request was recorded, listeners get a SyncFailedBroadcast before the exception is rethrown.
 * syncToken is shared with MessageSyncSource, which reads and clears it.
 */
package app.message.send

import app.concurrent.newSingleThreadExecutor
import app.channel.ChannelEventDispatcher
import app.channel2.ChannelType
import app.collection.MessageSyncCallable
import app.chat2.CoreContext
import app.log.Logger
import app.broadcast.LifeCycleBroadcaster
import chat.sync.BaseSync
import chat.sync.MessageSync
import chat.sync.SyncRequest
import chat.sync.MessageSyncResult
import app.concurrent.isEnabled
import app.concurrent.shutdownSafely
import app.concurrent.submitIfEnabled
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Ref

internal class MessageSyncRunner(
    val context: CoreContext,
    val channelManager: ChannelEventDispatcher,
    val channelUrl: String,
    val channelType: ChannelType,
    val messageSyncLifeCycleBroadcaster: LifeCycleBroadcaster<MessageSyncManager.SyncListener>
) {
    /**
     * Starts empty, and clearToken in MessageSyncSource sets it back to the empty string.
     */
    val syncToken = AtomicReference("")
    val writeExecutor: ExecutorService =
        newSingleThreadExecutor("msw-we")
    val closeExecutor: ExecutorService =
        newSingleThreadExecutor("msw-clse")
    val paramsQueue = LinkedBlockingDeque<SyncRequest>()
    val lifeCycleBroadcaster: LifeCycleBroadcaster<MessageSyncManager.SyncListener> get() = messageSyncLifeCycleBroadcaster
    var currentSync: MessageSync? = null
    var currentSyncFuture: BaseSync.ResultCallback<MessageSyncResult>? = null
    /**
     * Another name for currentSync; reading or writing either one touches the same field.
     */
    var runningMessageSync: MessageSync?
        get() = currentSync
        set(value) { currentSync = value }
    val runningMessageSyncFuture: BaseSync.ResultCallback<MessageSyncResult>? get() = currentSyncFuture

    fun add(p: SyncRequest) {
        p.toString()
            .also { Logger.logDebug("add($it). current count: ${paramsQueue.size}") }
            .let {
                paramsQueue.add(p)
            }
    }

    fun enqueue(p: SyncRequest) = add(p)

    /**
     * Empties the queue before disposing the running sync and shutting down both executors.
     */
    fun dispose() {
        Logger.logDebug("dispose(). runningMessageSync=$currentSync")

        paramsQueue.clear()
        currentSync?.dispose()
        writeExecutor.shutdownSafely()
        closeExecutor.shutdownSafely()
    }

    @Throws(Exception::class)
    fun run() {
        Logger.logInfo("run($channelUrl). sync count: ${paramsQueue.size}")

        if (paramsQueue.isEmpty()) {
            return
        }
        writeExecutor
            .let { if (!it.isEnabled()) return }
        // The catch below reads lastParams, and only a value the callable has put there leads to a
        // failure broadcast.
        val lastError = Ref.ObjectRef<Exception>()
        val lastParams = Ref.ObjectRef<SyncRequest>()

        try {
            // get blocks until the task ends, and a task failure arrives as an ExecutionException,
            // which lastError then holds. If submitIfEnabled returns null, run goes on without
            // waiting.
            writeExecutor.submitIfEnabled(MessageSyncCallable(this, lastParams, lastError, 1))?.get()
        } catch (ex: Exception) {
            val params = lastParams.element
            if (params != null) {
                lastError.element = ex
                messageSyncLifeCycleBroadcaster.broadcast(SyncFailedBroadcast(this, params, lastError))
            }

            // The exception is rethrown whether or not a broadcast was sent.
            throw ex
        }
        Logger.logDebug("MessageSyncRunner run($channelUrl) done.")
    }

    override fun toString(): String {
        return "MessageSyncRunner(channelUrl='$channelUrl', messageSyncParamsQueue=$paramsQueue, runningMessageSync=$currentSync)"
    }
}
