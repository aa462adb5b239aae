/*
 * Binds a fixed position to an Int listener, which is called on invoke.
 */
package app.contactlist.ui

class ItemBookmarkLambda(private val position: Int, private val listener: (Int) -> Unit) :
    () -> Unit {
    override fun invoke() = listener.invoke(position)
}
