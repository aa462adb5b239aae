package agenda3

/**
 * Forwards the index to highlightItem on the view model.
 */
class IntegerSelectHandler(private val fragment: TalteTixListFragment) : (Int) -> Unit {
    override fun invoke(index: Int) {
        fragment.viewModel.highlightItem(index)
    }
}
