package agenda3

/**
 * Asks the view model to load the agenda again after an error.
 */
class ResetHandler(private val fragment: TalteTixListFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.retryClicked()

    }
}
