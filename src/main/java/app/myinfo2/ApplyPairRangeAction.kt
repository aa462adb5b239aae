package app.myinfo2

/**
 * A [Function0] implementation that resets the data within the [MyInfoHostViewModel]
 * of the given fragment. This class receives a pair of tab indexes.
 *
 * @property fragment the [MyInfoHostFragment] whose view model is used.
 * @property range A [Pair] where:
 * - [Pair.first] represents the index of the tab whose draft is saved (Int).
 * - [Pair.second] represents the index of the tab to select (Int).
 */
class ApplyPairRangeAction(
    private val fragment: MyInfoHostFragment,
    private val range: Pair<Int, Int>
) : () -> Unit {
    override fun invoke() {
        // The first element names the tab whose draft is saved and the second names the tab to
        // select, in the same order as in page change events.
        fragment.viewModel.resetData(range.first, range.second)
    }
}
