/*
 * Selects the stored list position through the owner fragment's view model when invoked.
 */
package participantlist

class SelectItemAction(
 private val owner: ParticipantListFragment,
 private val position: Int
) : () -> Unit {

 override fun invoke() {
  owner.viewModel.selectItem(position)
 }
}
