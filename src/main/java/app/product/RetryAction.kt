/*
 * When invoked, restarts the view model's stream, which fetches the product list again.
 */
package app.product

class RetryAction(
    private val viewModel: ProfileProductListViewModel,
) : Function0<Unit> {
    override operator fun invoke() {
        this.viewModel.setupDataStream()
    }
}
