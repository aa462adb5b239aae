/*
 * Callback that passes each error id it receives to the fragment view model's showError.
 */
package acceptreject

class ShowErrorAction(private val fragment: AcceptRejectListingFragment) : (Int) -> Unit {
    override fun invoke(errorId: Int) {
        fragment.viewModel.showError(errorId)
    }
}
