/*
 * Another shared no-op action, behaving identically to UnitAction when invoked.
 */
package contactdetail2

object VoidAction: () -> Unit {
    override fun invoke() = Unit
}
