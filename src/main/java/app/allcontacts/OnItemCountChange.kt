/*
 * Passes the given total item count to the view model's selectItem.
 */
package app.allcontacts

class OnItemCountChange(
    private val fragment: AllContactsListFragment,
) : (Int) -> Unit {
    override fun invoke(totalItemCount: Int) {
        fragment.viewModel.selectItem(totalItemCount)
    }
}
