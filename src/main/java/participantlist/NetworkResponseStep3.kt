/*
 * Keeps the shared participant-list reference, the event collector, both id sets and the view
 * model, and on each call passes them and the given participant to
 * ParticipantSelectionHelper.replaceParticipant, so callers supply only the participant.
 */
package participantlist

import participantlist.ToNetworkResponseCollector.NetworkResponseEmitter.ParticipantSelectionHelper
import app.qrscanner.data.Participant2
import app.qrscanner.data.ParticipantList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class NetworkResponseStep3(
    private val participantListRef: Ref.ObjectRef<ParticipantList?>,
    private val eventCollector: FlowCollector<ParticipantListViewModel.StreamData>,
    private val selectedIds: Set<String>,
    private val unselectedIds: Set<String>,
    private val viewModel: ParticipantListViewModel
) {

    public suspend operator fun invoke(participant: Participant2) {
        ParticipantSelectionHelper.replaceParticipant(
            participantListRef,
            eventCollector,
            selectedIds,
            unselectedIds,
            viewModel,
            participant
        )
    }
}
