/*
 * Shared no-argument action that does nothing when it is invoked.
 */
package app.chat.addparticipant

object NoOpUnitAction : () -> Unit {
    override fun invoke() {}
}
