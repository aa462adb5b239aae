/*
 * Passes the received index to selectDay on the fragment's view model.
 */
package agenda3

class IntegerLabelHandler(private val fragment: TalteTixListFragment) : (Int) -> Unit {
    override fun invoke(index: Int) {
        fragment.viewModel.selectDay(index)
    }
}
