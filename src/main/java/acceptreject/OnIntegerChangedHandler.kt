/*
 * A function object that forwards an index to the fragment view model's setTabIndex.
 */
package acceptreject

internal class OnIntegerChangedHandler(val viewModel: AcceptRejectListingFragment) : (Int) -> Unit {

    override fun invoke(index: Int) {
        viewModel.viewModel.setTabIndex(index)
    }
}
