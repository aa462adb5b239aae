/*
 * Zero-argument callback that passes a delete event's list position to the fragment's view model.
 * It throws ClassCastException for any other event type.
 */
package app.product

class DeleteAction(
    private val owner: ProductListFragment,
    private val action: ProductListEvent
) : () -> Unit {
    override fun invoke() {
        owner.viewModel.onRemoveProductClicked((action as ProductListEvent.ProductDeleteEvent).position)
    }
}
