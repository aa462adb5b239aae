/*
 * Minimal unit of work returning a T, submitted by TaskExecutor inside a TaskRunner.
 */
package app.task

abstract class TaskCallable<T> {
    abstract fun call(): T
}
