/*
 * Runs as the transformLatest block in initSetup. Each refresh builds a new chain over
 * filterState: ToggleLoadingLambda and CompletionLambda share two flags, FlatMapLatestLambda
 * produces states per filter, and ErrorHandlerLambda handles upstream errors.
 */
package app.chat.addparticipant

import com.norrovan.core.classes.RegParticipant
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest

/**
 * Rebuilds the participant list view state from the attendee filters each time the upstream emits.
 */
class ViewStateFlatMap(
    private val viewModel: AddParticipantListViewModel,
    private val participant: RegParticipant
) : suspend (FlowCollector<ParticipantListState>, Unit) -> Unit {

    override suspend fun invoke(collector: FlowCollector<ParticipantListState>, value: Unit) {
        // Fresh refs on every refresh, so each run starts with isInitialLoad true and
        // isFilterOrSearchLoading false. The lambdas share these same mutable objects.
        val isInitialLoad = Ref.BooleanRef().apply { element = true }
        val isFilterOrSearchLoading = Ref.BooleanRef()

        val viewState = viewModel.filterState.asStateFlow()
            .onEach(ToggleLoadingLambda(isInitialLoad, isFilterOrSearchLoading, viewModel))
            .transformLatest(FlatMapLatestLambda(viewModel, participant))
            .catch(ErrorHandlerLambda(isFilterOrSearchLoading, viewModel))
            .onEach(CompletionLambda(isFilterOrSearchLoading, viewModel))

        // Suspends for as long as filterState is collected. It ends when the next refresh cancels
        // it or when an error reaches catch and completes the chain.
        collector.emitAll(viewState)
    }
}
