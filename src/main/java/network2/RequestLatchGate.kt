/*
 * Parks calling threads on one-shot latches until they are released together or time out. While
 * paused is false, awaitLatch(true) blocks for up to maxRetries plus flushIntervalSeconds seconds,
 * for example 3 and 5 give 8. setPaused(true) releases every parked thread and lets later calls
 * return at once.
 */
package network2

import app.chat2.CoreContext
import java.util.ArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

internal class RequestLatchGate(private val service: CoreContext) {

    private val waiters = ArrayList<CountDownLatch>()
    private var paused: Boolean = false

    fun awaitLatch(shouldWait: Boolean) {
        if (!shouldWait) return
        if (paused) return
        val latch = CountDownLatch(1)
        synchronized(waiters) { waiters.add(latch) }
        val config = service.executors
        latch.await(config.maxRetries + config.flushIntervalSeconds, TimeUnit.SECONDS)
    }

    fun releaseAll() {
        val latches = synchronized(waiters) {
            waiters.toList().also { waiters.clear() }
        }
        for (latch in latches) {
            latch.countDown()
        }
    }

    @Synchronized
    fun setPaused(value: Boolean) {
        if (value) {
            releaseAll()
        }
        paused = value
    }

}
