/*
 * Wraps a lambda in a class and runs it unchanged when invoked.
 */
package app.profile.edit

class RunAction(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action()
    }
}
