package app.task

import app.error.ServiceException
import java.util.concurrent.CountDownLatch

/** Delivers a [Task]'s outcome on the main thread, then releases the worker waiting on [latch]. */
class CompleteRunnable<T>(
    private val task: Task<T>,
    private val result: T?,
    private val error: ServiceException?,
    private val latch: CountDownLatch,
) : Runnable {
    override fun run() {
        try {
            task.onComplete(result, error)
        } finally {
            latch.countDown()
        }
    }
}
