/*
 * A shared callback that does nothing, for slots that require () -> Unit.
 */
package app.selection.detail

internal object NoOpLambda : () -> Unit {
    override fun invoke() {
    }
}
