/*
 * Marks a participant id as selected in the mutable selectedIds set, then looks the participant up
 * in the current shared list and, if found, hands it to
 * ParticipantSelectionHelper.replaceParticipant with both id sets.
 */
package participantlist

import participantlist.ToNetworkResponseCollector.NetworkResponseEmitter.ParticipantSelectionHelper
import app.qrscanner.data.ParticipantList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class NetworkResponseStep4(
    private val selectedIds: MutableSet<String>,
    private val participantListRef: Ref.ObjectRef<ParticipantList?>,
    private val eventCollector: FlowCollector<ParticipantListViewModel.StreamData>,
    private val unselectedIds: Set<String>,
    private val viewModel: ParticipantListViewModel
) {

    public suspend operator fun invoke(idToSelect: String) {
        // The id is added before the lookup, so it stays in selectedIds even when nothing is
        // emitted.
        selectedIds.add(idToSelect)
        
        // Find the updated participant in the list
        val updatedParticipant = participantListRef.element
            ?.participants
            ?.firstOrNull { it.id == idToSelect }
        
        // A null list or a missing id ends the call silently.
        if (updatedParticipant != null) {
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
