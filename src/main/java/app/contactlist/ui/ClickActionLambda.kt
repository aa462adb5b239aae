/*
 * Wraps a no-argument action in a class that implements () -> Unit.
 */
package app.contactlist.ui

class ClickActionLambda(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() = action()
}
