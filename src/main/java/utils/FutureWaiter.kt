package utils

import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Holds a caller until a response [release]s it, or until [timeoutMs] passes (the engine's
 * "TimeoutLock"): the response callback stores its result, then releases.
 */
class FutureWaiter(val name: String, private val timeoutMs: Long) {
    val latch = CountDownLatch(1)
    /** False once the wait has timed out. */
    val done = AtomicBoolean(true)
    val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    fun release() = latch.countDown()

    /** Waits for [release]; throws TimeoutException when the time runs out first. */
    fun await() {
        if (!latch.await(timeoutMs, TimeUnit.MILLISECONDS)) {
            done.set(false)
            throw TimeoutException("$name: no response within $timeoutMs ms")
        }
    }
}
