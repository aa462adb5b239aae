/*
 * A plugin maps an upstream sequence to a new one and can be cleared.
 */
package app.plugins

interface Plugin<T> {
    fun transform(upstream: Sequence<out T>): Sequence<T>
    fun clear()
}
