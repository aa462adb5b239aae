package app.profile.edit

/**
 * Click action that reports the product page saved, which moves on to the next page.
 */
class ProductPageSavedAction(
    private val viewModel: TabPagerOwner,
    val button: TabPagerOwner.PageTab.ProductTab
) : () -> Unit {
    override fun invoke() {
        viewModel.onProductPageSaved(button)
    }
}
