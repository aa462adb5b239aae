/*
 * For each participant it receives, hands that participant and its stored state to
 * ParticipantSelectionHelper.replaceParticipant, with the arguments in a different order from the
 * constructor's.
 */
package participantlist

import participantlist.ToNetworkResponseCollector.NetworkResponseEmitter.ParticipantSelectionHelper
import app.qrscanner.data.Participant2
import app.qrscanner.data.ParticipantList
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * The two id sets and the ObjectRef box are held by reference, so the helper works on the same
 * instances its creator shares.
 */
internal class ParticipantListResponseJob(private val viewModel: ParticipantListViewModel, private val includedIds: MutableSet<String>, private val excludedIds: MutableSet<String>, private val sourceFlow: Ref.ObjectRef<ParticipantList?>, private val collector: FlowCollector<ParticipantListViewModel.StreamData>) {
    suspend fun invoke(participant: Participant2) {
        ParticipantSelectionHelper.replaceParticipant(sourceFlow, collector, includedIds, excludedIds, viewModel, participant)
    }
}
