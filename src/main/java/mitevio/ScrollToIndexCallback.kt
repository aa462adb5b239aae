/*
 * Takes the first element of the pair, cast to Int, and passes it as the index to the view model's
 * showProgress.
 */
package mitevio

class ScrollToIndexCallback(private val fragment: MiteVioFragment) :
    Function1<Pair<Int, *>, Unit> {
    override fun invoke(pair: Pair<Int, *>): Unit {
        fragment.viewModel.showProgress((pair as Pair<*, *>).first as Int)
    }
}
