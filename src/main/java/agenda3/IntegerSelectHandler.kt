package agenda3

/**
 * Forwards the index of a tapped day to onDaySelected on the view model.
 */
class IntegerSelectHandler(private val fragment: TalteTixListFragment) : (Int) -> Unit {
    override fun invoke(index: Int) {
        fragment.viewModel.onDaySelected(index)

    }
}
