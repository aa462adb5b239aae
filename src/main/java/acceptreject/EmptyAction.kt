/*
 * A shared no-op callback for places that need a () -> Unit.
 */
package acceptreject

internal object EmptyAction : () -> Unit {
    override fun invoke() = Unit
}
