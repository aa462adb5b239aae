/*
 * Passes its captured option index to the view model's onSortOptionSelected.
 */
package speakers2

class ViewByClickAction(
    private val fragment: SpeakerListFragment,
    private val position: Int
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.onSortOptionSelected(position)
    }
}
