package agenda3

/**
 * Hides the loading state on the view model.
 */
class ResetHandler(private val fragment: TalteTixListFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.hideLoading()
    }
}
