/*
 * Captures a position so a () -> Unit call reaches an Int listener.
 */
package app.contactlist.ui

class ItemSelectLambda(private val position: Int, private val listener: (Int) -> Unit) :
    () -> Unit {
    override fun invoke() = listener.invoke(position)
}
