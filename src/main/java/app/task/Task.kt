/*
 * Task pairs background work with a result callback. Subclasses supply run() and onComplete().
 * callable runs run(), turns any failure into a ServiceException, posts a CompleteRunnable to the
 * main handler and blocks on a latch handed to it.
 */
package app.task

import android.os.Handler
import android.os.Looper
import app.error.ServiceException
import java.util.concurrent.CountDownLatch

abstract class Task<T> {

    companion object {
        /**
         * Shared by every task and bound to the main looper, so posted runnables execute on the UI
         * thread.
         */
        val mainHandler = Handler(Looper.getMainLooper())
    }

    abstract fun run(): T
    abstract fun onComplete(result: T?, error: ServiceException?)

    // Runs the task on the calling thread, then waits until the outcome has been delivered on the main thread.
    val callable: TaskCallable<T> = object : TaskCallable<T>() {
        override fun call(): T {
            var result: T? = null
            var error: ServiceException? = null
            try {
                result = run()
            } catch (e: ServiceException) {
                error = e
            } catch (e: Exception) {
                // Any other exception is wrapped with its message and a fixed code, so the
                // delivered error is always a ServiceException.
                error =
                    ServiceException(e.message, 800220)
            }
            val latch = CountDownLatch(1)
            mainHandler.post(CompleteRunnable(this@Task, result, error, latch))
            // The worker thread stays blocked here until the latch given to CompleteRunnable
            // reaches zero.
            latch.await()

            return result as T
        }
    }

}
