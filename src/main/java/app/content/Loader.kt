/*
 * Declares a suspending load paired with a non-suspending cancel.
 */
package app.content

interface Loader {
    suspend fun load()
    fun cancel()
}
