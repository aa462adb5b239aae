/*
 * Triggers back navigation for the owner's activity; does nothing when detached.
 */
package activityselection

class OnBackPressedAction(
    private val owner: SellaNoTimeSlotSelectFragment
) : () -> Unit {
    override fun invoke() {
        owner.activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
