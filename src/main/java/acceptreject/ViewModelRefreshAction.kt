/*
 * A function object that dismisses the dialog through the fragment's view model when invoked.
 */
package acceptreject

internal class ViewModelRefreshAction(val viewModel: AcceptRejectListingFragment) : () -> Unit {

    override fun invoke() {
        viewModel.viewModel.dismissDialog()
    }
}
