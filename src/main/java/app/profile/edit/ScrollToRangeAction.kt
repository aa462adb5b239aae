/*
 * Calls the host's viewModel.moveItem with the pair's first, then second value.
 */
package app.profile.edit

class ScrollToRangeAction(
    private val fragment: EditProfileHostFragment,
    private val range: Pair<Int, Int>,
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.moveItem(range.first, range.second)
    }
}
