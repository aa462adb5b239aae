package app.concurrent

import app.log.Logger
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Runs the chat engine's background work: a task handed to an executor that was shut down is
 * dropped with a log line instead of throwing.
 */
object ExecutorUtils {
    /** A single worker thread named after [name]. */
    @JvmStatic
    fun newSingleThreadExecutor(name: String): ExecutorService = Executors.newSingleThreadExecutor(NamedThreadFactory(name))

    @JvmStatic
    fun executeSafely(executor: Executor?, task: Runnable) {
        try {
            executor?.execute(task)
        } catch (e: RejectedExecutionException) {
            Logger.logWarnException(e)
        }
    }

    @JvmStatic
    fun <T> submitSafely(executor: ExecutorService?, task: Callable<T>): Future<T>? = try {
        executor?.submit(task)
    } catch (e: RejectedExecutionException) {
        Logger.logWarnException(e)
        null
    }

    @JvmStatic
    fun submitSafely(executor: ExecutorService?, task: Runnable): Future<*>? = try {
        executor?.submit(task)
    } catch (e: RejectedExecutionException) {
        Logger.logWarnException(e)
        null
    }

    /** Stops taking tasks, and waits a moment for the running ones. */
    @JvmStatic
    fun shutdownSafely(executor: ExecutorService?) {
        executor ?: return
        try {
            executor.shutdown()
            executor.awaitTermination(100, TimeUnit.MILLISECONDS)
        } catch (e: InterruptedException) {
            Thread.currentThread().interrupt()
        }
    }
}

/** Names the threads it makes "[name]-1", "[name]-2", and so on. */
class NamedThreadFactory(private val name: String) : ThreadFactory {
    private val count = AtomicInteger()

    override fun newThread(r: Runnable): Thread = Thread(r, "$name-${count.incrementAndGet()}")
}

fun newSingleThreadExecutor(name: String): ExecutorService = ExecutorUtils.newSingleThreadExecutor(name)

fun Executor.executeSafely(task: Runnable) = ExecutorUtils.executeSafely(this, task)

fun <T> ExecutorService.submitSafely(task: Callable<T>): Future<T>? = ExecutorUtils.submitSafely(this, task)

fun ExecutorService.submitSafely(task: Runnable): Future<*>? = ExecutorUtils.submitSafely(this, task)

fun ExecutorService.shutdownSafely() = ExecutorUtils.shutdownSafely(this)

/** Hands [task] to [executor] unless it has been shut down. */
fun <T> submitIfActive(executor: ManagedExecutor, task: Callable<T>): Future<T>? = executor.submitIfEnabled(task)

/** Whether the executor still takes tasks. */
val ExecutorService.isRunning: Boolean get() = !isShutdown

fun ExecutorService.runTask(task: Runnable): Future<*>? = submitSafely(task)

/** Stops the executor and the tasks it runs. */
fun ExecutorService.stopExecutor() {
    shutdownNow()
}

/** Whether the executor still takes tasks. */
fun ExecutorService.isEnabled(): Boolean = !isShutdown

/** Hands [task] to the executor unless it has been shut down. */
fun <T> ExecutorService.submitIfEnabled(task: Callable<T>): Future<T>? = if (isEnabled()) submitSafely(task) else null
