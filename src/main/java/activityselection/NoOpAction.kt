/*
 * Callback that does nothing, for places that require some action.
 */
package activityselection

object NoOpAction : () -> Unit {
    override fun invoke() {

    }
}
