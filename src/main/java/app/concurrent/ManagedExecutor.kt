package app.concurrent

import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future

/**
 * An executor that can be switched off: once shut down it takes no more work, and what is handed
 * to it then is dropped.
 */
class ManagedExecutor(private val executor: ExecutorService) : ExecutorService by executor {
    /** Whether it still takes work. */
    val isEnabled: Boolean get() = !executor.isShutdown

    /** The executor the work runs on. */
    val delegate: ExecutorService get() = executor

    fun <T> submitIfEnabled(task: Callable<T>): Future<T>? = (if (isEnabled) ExecutorUtils.submitSafely(executor, task) else null)?.also { futures += it }

    fun submitIfEnabled(task: Runnable): Future<*>? = (if (isEnabled) ExecutorUtils.submitSafely(executor, task) else null)?.also { futures += it }

    @JvmField internal val futures = java.util.Collections.synchronizedList(mutableListOf<Future<*>>())

    /** Cancels the work handed to it that has not finished; running work is interrupted with [interruptIfRunning]. */
    fun cancelAll(interruptIfRunning: Boolean) {
        val all = synchronized(futures) { futures.toList().also { futures.clear() } }
        all.forEach { it.cancel(interruptIfRunning) }
    }

    companion object {
        @JvmStatic
        fun create(name: String): ManagedExecutor = ManagedExecutor(ExecutorUtils.newSingleThreadExecutor(name))
    }
}
