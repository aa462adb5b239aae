/*
 * Callback that has the fragment's view model remove the given parcel's item.
 */
package acceptreject

internal class DismissItemLambda(
    private val fragment: AcceptRejectListingFragment,
    private val parcel: AcceptRejectParcel,
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.removeItem(parcel)
    }
}
