/*
 * Builds and runs the schedule listing pipeline. View-model signals and debounced search text feed
 * FilterAndSearchFlow, and ToViewStateContinuation turns its stream data into states that are
 * written to uiState. invoke suspends for as long as that collection runs.
 */
package app.schedule2

import app.followup.ActorParticipantParcel
import filter.FilterStateFlow
import filter.FilterAndSearchFlow
import filter.SearchSourceValueSupplier
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onStart

internal class SetupDataStreamContinuation(
    private val viewModel: ScheduleListingViewModel,
    private val binding: ActorParticipantParcel
) {

    suspend operator fun invoke() {
        // Start is emitted on subscription, so the first list is produced without waiting for any
        // signal.
        val signals = viewModel.signalChannel.asSharedFlow()
            .onStart { emit(ScheduleListingViewModel.Signal.Start) }
        // Search text must stay unchanged for 500 ms and repeated values are dropped, so typing
        // "abc" quickly yields a single SearchSignal.
        val searchSignals = SearchTextMappingFlow(viewModel.searchQuery.debounce(500L).distinctUntilChanged())
        val streamTransform = viewModel.mapToStreamData(signals, binding)
        val pluginHelper = viewModel.agendaStream
        val streamData = FilterAndSearchFlow(
            FilterStateFlow(pluginHelper.activePluginsChangeNotificationFlow()),
            searchSignals,
            SearchSourceValueSupplier(pluginHelper),
            pluginHelper.initialPlugins,
            pluginHelper.defaultApplyStrategy,
            streamTransform
        )
        channelFlow<ScheduleListingViewModel.State> {
            ToViewStateContinuation(streamData, viewModel, binding)(this)
        }.collect(SignalStateUpdater(viewModel))
    }

    class SignalStateUpdater internal constructor(
        private val viewModel: ScheduleListingViewModel
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // Each state replaces the previous uiState value; any value that is not a State fails
            // the cast.
            viewModel.uiState.value = value as ScheduleListingViewModel.State
        }
    }
}
