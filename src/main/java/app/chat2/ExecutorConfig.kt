/*
 * Groups a shared thread pool with constant settings. Every value is fixed at construction and
 * none can be reassigned.
 */
package app.chat2

import app.callbacks3.UiCopyKey
import com.google.android.gms.common.util.concurrent.NamedThreadFactory
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal class ExecutorConfig {

    /**
     * The cached pool creates threads on demand and reuses idle ones, with no upper bound on their
     * count.
     */
    val executor: ExecutorService = Executors.newCachedThreadPool(NamedThreadFactory("o-toe"))

    val enabled: Boolean = true

    val dispatcher: UiCopyKey = UiCopyKey.UI_THREAD

    val maxRetries: Long = 10

    val retryDelayMillis: Long = 1000

    val flushIntervalSeconds: Long = 30

    val sessionTimeoutSeconds: Long = 60
}
