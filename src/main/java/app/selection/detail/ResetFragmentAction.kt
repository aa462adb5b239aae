/*
 * Invoking it closes and dismisses the held fragment through the fragment class helper.
 */
package app.selection.detail

internal class ResetFragmentAction(
    private val fragment: SelectionParticipantDetailFragment,
) : () -> Unit {
    override fun invoke() {
        SelectionParticipantDetailFragment.closeAndDismiss(fragment)
    }
}
