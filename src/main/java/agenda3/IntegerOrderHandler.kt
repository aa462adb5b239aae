/*
 * Passes the received index to scrollTo on the fragment's view model.
 */
package agenda3

class IntegerOrderHandler(private val fragment: TalteTixListFragment) : (Int) -> Unit {
    override fun invoke(index: Int) {
        fragment.viewModel.scrollTo(index)
    }
}
