/*
 * A function object that forwards a selected index to the fragment view model's showPage.
 */
package acceptreject

internal class SelectionHandler(val viewModel: AcceptRejectListingFragment) : (Int) -> Unit {

    override fun invoke(index: Int) {
        viewModel.viewModel.showPage(index)
    }
}
