/*
 * Implements () -> Unit by running the wrapped action on each invoke.
 */
package app.contactlist.ui

class LoadMoreActionLambda(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() = action()
}
