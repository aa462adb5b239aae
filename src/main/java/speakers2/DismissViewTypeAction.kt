/*
 * Forwards the given message resource to the view model's showError.
 */
package speakers2

class DismissViewTypeAction(private val fragment: SpeakerListFragment) : (Int) -> Unit {
    override fun invoke(messageRes: Int) {
        fragment.viewModel.showError(messageRes)
    }
}
