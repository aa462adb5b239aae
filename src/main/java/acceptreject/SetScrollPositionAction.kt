/*
 * Callback that passes the position fixed at construction to the fragment view model's
 * setScrollPosition.
 */
package acceptreject

class SetScrollPositionAction(private val fragment: AcceptRejectListingFragment, private val position: Int) :
    () -> Unit {
    override fun invoke() {
        fragment.viewModel.setScrollPosition(position)
    }
}
