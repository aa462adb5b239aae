/*
 * Supplies a value through a suspend get; calling the provider like a function also calls get.
 */
package injection

interface SuspendProvider<T> {
    suspend fun get(): T

    suspend operator fun invoke(): T = get()
}
