/*
 * Passes only the pair's first value to showProgress; the second value is ignored.
 */
package agenda3

class PairIntHandler(private val fragment: TalteTixListFragment) : (Pair<Int, *>) -> Unit {
    override fun invoke(progressBy: Pair<Int, *>) {

        fragment.viewModel.showProgress(progressBy.first)
    }
}
