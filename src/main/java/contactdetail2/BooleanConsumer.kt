/*
 * A shared no-op callback that accepts a Boolean and ignores it.
 */
package contactdetail2

object BooleanConsumer: (Boolean) -> Unit {
    override fun invoke(value: Boolean) = Unit
}
