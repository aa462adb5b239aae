/*
 * Forwards the new order mode to the view model's chatWithItem.
 */
package app.allcontacts

class OnSortOrderChange(
    private val fragment: AllContactsListFragment,
) : (Int) -> Unit {
    override fun invoke(newOrderMode: Int) {
        fragment.viewModel.chatWithItem(newOrderMode)
    }
}
