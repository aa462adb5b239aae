package util

import app.concurrent.ManagedExecutor
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * The stats uploader's send worker: a scheduled executor that, once shut down, drops what it is
 * handed instead of throwing.
 */
class ManagedScheduledExecutor(private val executor: ScheduledExecutorService) : ScheduledExecutorService by executor {
    fun <T> tryScheduleTask(task: Callable<T>, delay: Long, unit: TimeUnit): ScheduledFuture<T>? =
        if (executor.isShutdown) null else try {
            executor.schedule(task, delay, unit)
        } catch (e: RejectedExecutionException) {
            null
        }
}

/** Whether the worker still takes tasks. */
fun ExecutorService.isRunning(): Boolean = !isShutdown

/** Hands a stats task (they all return Unit) to the worker unless it was shut down. */
@Suppress("UNCHECKED_CAST")
fun ManagedExecutor.submitIfRunning(task: Callable<*>): Future<Unit>? = submitIfEnabled(task) as Future<Unit>?

/** Stops the worker; with [runningWriterTask] the task it is running is interrupted too. */
fun ExecutorService.shutdown(runningWriterTask: Boolean) {
    if (runningWriterTask) shutdownNow() else shutdown()
}
