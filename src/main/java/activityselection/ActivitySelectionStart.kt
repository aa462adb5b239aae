/*
 * Callable object that starts the owning fragment's view model when invoked.
 */
package activityselection

internal class ActivitySelectionStart(private val owner: ActivitySelectionFragment) : () -> Unit {
    override fun invoke() {
        owner.viewModel.start()
    }
}
