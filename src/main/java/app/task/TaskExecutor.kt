/*
 * Shared executor backed by a cached thread pool, which creates threads on demand and reuses idle
 * ones. Both entry points wrap the callable in a TaskRunner and cast the resulting Future to
 * Future<T>.
 */
package app.task

import app.callbacks3.TaskRunner
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

object TaskExecutor {
    private val taskExecutor: ExecutorService = Executors.newCachedThreadPool()

    fun <T> submitTask(task: Task<T>): Future<T> {
        val callable = task.callable
        @Suppress("UNCHECKED_CAST")
        return taskExecutor.submit(TaskRunner(3, callable)) as Future<T>
    }

    fun <T> submitCallable(callable: TaskCallable<T>): Future<T> {
        @Suppress("UNCHECKED_CAST")
        return taskExecutor.submit(TaskRunner(3, callable)) as Future<T>
    }
}
