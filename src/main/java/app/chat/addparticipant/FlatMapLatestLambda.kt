/*
 * For one filter-options value, builds the list-state stream and forwards it into the collector.
 * It creates a fresh loading flag set to true and a deduplicated stream of channel states per
 * participant. It also creates a paged attendee stream driven by FetchAttendeesLambda. combine
 * waits until both streams have emitted and then rebuilds the state whenever either one emits.
 * Each emitted state then clears the loading flag.
 */
package app.chat.addparticipant

import app.chat.channels.SendBirdChatService
import attendees.AddParticipantListRepo
import com.norrovan.chat.core.AttendeeFilterOptions
import com.norrovan.core.classes.RegParticipant
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.distinctUntilChanged

class FlatMapLatestLambda(
    private val viewModel: AddParticipantListViewModel,
    private val participant: RegParticipant,
) : suspend (FlowCollector<ParticipantListState>, AttendeeFilterOptions) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<ParticipantListState>,
        filterOptions: AttendeeFilterOptions,
    ) {
        // A new flag per invocation, so loading state from an earlier filter value does not carry
        // over.
        val wasLoading = Ref.BooleanRef()
        wasLoading.element = true
        val channelCollection =
            (viewModel.channelRepository as AddParticipantListRepo).api as SendBirdChatService
        val channelsFlow = (
            ParticipantMapFlow(
                channelCollection.channelCollection.initChannelCollection(),
                participant,
            )
        ).distinctUntilChanged()
        val pages = viewModel.paginationHelper.pagedDataFlow(
            FetchAttendeesLambda(viewModel, filterOptions),
        )
        collector.emitAll(
            combine(
                pages,
                channelsFlow,
                BuildViewStateLambda(viewModel, wasLoading, participant),
            ).onEach(
                ClearLoadingLambda(wasLoading),
            ),
        )
    }
}
