package app.util

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Runs [action] once after [delay] ms, or every [period] ms after that with [repeat], on its own
 * named thread, until cancelled; [onCancel] runs when a cancel stops it.
 */
open class ScheduledTimer(
    private val name: String,
    private val delay: Long,
    private val period: Long,
    private val repeat: Boolean,
    private val action: () -> Unit,
    private val onCancel: (() -> Unit)?
) {
    constructor(name: String, delay: Long, action: () -> Unit) : this(name, delay, delay, false, action, null)

    private var executor: ScheduledExecutorService? = null
    private var future: ScheduledFuture<*>? = null

    @Synchronized
    fun start() {
        if (executor != null) return
        val service = Executors.newSingleThreadScheduledExecutor { Thread(it, name).apply { isDaemon = true } }
        executor = service
        future = if (repeat) {
            service.scheduleAtFixedRate(action, delay, period, TimeUnit.MILLISECONDS)
        } else {
            service.schedule(action, delay, TimeUnit.MILLISECONDS)
        }
    }

    @Synchronized
    fun cancel(mayInterruptIfRunning: Boolean) {
        val running = future ?: return
        running.cancel(mayInterruptIfRunning)
        executor?.shutdown()
        future = null
        executor = null
        onCancel?.invoke()
    }
}
