/*
 * Applies the captured filter parcel to the presenter fragment's view model when invoked.
 */
package participantlist

class ParticipantFilterAction(
 private val presenter: ParticipantListFragment,
 private val filter : ParticipantListParcel
) : () -> Unit {

 override fun invoke() {
  presenter.viewModel.applyFilter(filter)
 }
}
