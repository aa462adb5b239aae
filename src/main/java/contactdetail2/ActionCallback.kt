/*
 * Wraps a no-argument lambda so that invoking the object runs it.
 */
package contactdetail2

internal class ActionCallback(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action()
    }
}
