/*
 * No-argument callback that removes the item at the stored index through the fragment's view
 * model.
 */
package participantlist

class SetViewTypeAction(
    private val fragment: ParticipantListFragment,
    private val index: Int
) : Function0<Unit> {

    public override fun invoke() {
        fragment.viewModel.removeAt(index)
    }

}
