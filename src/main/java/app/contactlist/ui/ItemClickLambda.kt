/*
 * Holds a position and passes it to the listener on each invoke.
 */
package app.contactlist.ui

class ItemClickLambda(private val position: Int, private val listener: (Int) -> Unit) :
    () -> Unit {
    override fun invoke() = listener.invoke(position)
}
