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
        val isInitialLoad = Ref.BooleanRef().apply { element = true }
        val isFilterOrSearchLoading = Ref.BooleanRef()

        val viewState = viewModel.filterState.asStateFlow()
            .onEach(FilterChangeHandler(isInitialLoad, isFilterOrSearchLoading, viewModel))
            .transformLatest(FilteredStateLoader(viewModel, participant))
            .catch(LoadCompletionHandler(isFilterOrSearchLoading, viewModel))
            .onEach(ViewStateHandler(isFilterOrSearchLoading, viewModel))

        collector.emitAll(viewState)
    }
}

/** The names this chain gives the filter, loading and error steps of the list. */
private typealias FilterChangeHandler = ToggleLoadingLambda
private typealias FilteredStateLoader = FlatMapLatestLambda
private typealias LoadCompletionHandler = ErrorHandlerLambda
private typealias ViewStateHandler = CompletionLambda
