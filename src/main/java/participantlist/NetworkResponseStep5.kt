/*
 * Marks a participant id as unselected in the mutable unselectedIds set, then finds that
 * participant in the current shared list and, if present, passes it with both id sets to
 * ParticipantSelectionHelper.replaceParticipant, mirroring the selection step.
 */
package participantlist

import participantlist.ToNetworkResponseCollector.NetworkResponseEmitter.ParticipantSelectionHelper
import app.qrscanner.data.ParticipantList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class NetworkResponseStep5(
    private val unselectedIds: MutableSet<String>,
    private val participantListRef: Ref.ObjectRef<ParticipantList?>,
    private val eventCollector: FlowCollector<ParticipantListViewModel.StreamData>,
    private val selectedIds: Set<String>,
    private val viewModel: ParticipantListViewModel
) {

    public suspend operator fun invoke(idToUnSelect: String) {
        // The id is recorded first and stays recorded even if no participant matches below.
        unselectedIds.add(idToUnSelect)
        
        // Find the updated participant in the list
        val updatedParticipant = participantListRef.element
            ?.participants
            ?.firstOrNull { it.id == idToUnSelect }
        
        // If the list is null or lacks this id, nothing is emitted.
        if (updatedParticipant != null) {
            // The unselected ids go in the second set position
            ParticipantSelectionHelper.replaceParticipant(
                participantListRef,
                eventCollector,
                selectedIds,
                unselectedIds,
                viewModel,
                updatedParticipant
            )
        }
    }
}
