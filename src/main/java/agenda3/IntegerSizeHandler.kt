/*
 * Passes the received index to removeItem on the fragment's view model.
 */
package agenda3

class IntegerSizeHandler(private val fragment: TalteTixListFragment) : (Int) -> Unit {
    override fun invoke(index: Int) {
        fragment.viewModel.removeItem(index)
    }
}
