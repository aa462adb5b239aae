package app.product

/**
 * Zero-argument callback that calls the fragment view model's add-product handler.
 */
class RefreshAction(private val owner: ProductListFragment) : () -> Unit {

    override fun invoke() {
        owner.viewModel.onAddProductClicked()
    }
}
