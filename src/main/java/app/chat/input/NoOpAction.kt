/*
 * Does nothing; it is passed as the action of the error state the view model registers.
 */
package app.chat.input

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
