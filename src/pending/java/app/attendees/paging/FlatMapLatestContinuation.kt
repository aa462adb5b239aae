/*
 * Builds the attendee view-state stream from the view model's mutable list and emits it into the
 * collector. Both flags are shared by the per-list action, the error handler and the view-state
 * action.
 */
package app.attendees.paging

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlin.jvm.internal.Ref

// Body of the flatMapLatest transform: rebuilds the attendee stream and forwards it to [collector].
@OptIn(ExperimentalCoroutinesApi::class)
suspend fun flattenToViewState(collector: FlowCollector<Any?>, viewModel: AttendeeListViewModel) {
    val isFirstLoad = Ref.BooleanRef().apply { element = true }
    val isRecordMissing = Ref.BooleanRef()

    // mapLatest cancels work on an older list once a newer one arrives; catch sees only errors
    // raised above it.
    val attendeeStream = viewModel.mutableAttendeeListStream.asStateFlow()
        .onEach(AttendeeStreamAction(isFirstLoad, isRecordMissing, viewModel))
        .mapLatest(AttendeeStreamMapper(viewModel))
        .catch(AttendeeStreamErrorHandler(viewModel, isRecordMissing))

    // A state flow never completes, so emitAll keeps suspending until it is cancelled.
    collector.emitAll(
        attendeeStream.onEach(AttendeeViewStateAction(viewModel, isRecordMissing))
    )
}
