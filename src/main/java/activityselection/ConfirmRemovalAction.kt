/*
 * Forwards a confirmed removal to the owning fragment's view model when invoked.
 */
package activityselection

class ConfirmRemovalAction(
    private val owner: SellaNoTimeSlotSelectFragment
) : () -> Unit {
    override fun invoke() {
        owner.viewModel.onDeleteConfirmed()
    }
}
