/*
 * Stores a position; invoke calls the listener with that stored Int.
 */
package app.contactlist.ui

class ItemLongClickLambda(private val position: Int, private val listener: (Int) -> Unit) :
    () -> Unit {
    override fun invoke() = listener.invoke(position)
}
