/*
 * A function object that accepts any Throwable and discards it.
 */
package dashboard

internal object IgnoreErrorAction : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {}
}
