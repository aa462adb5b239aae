/*
 * Forwards the given message resource to the view model's showToast.
 */
package speakers2

class SelectViewTypeAction(private val fragment: SpeakerListFragment) : (Int) -> Unit {
    override fun invoke(messageRes: Int) {
        fragment.viewModel.showToast(messageRes)
    }
}
