/*
 * Streams view states for the given filter options. A page flow driven by refresh events is
 * combined with viewState, and each pair is built into a view state. The flag starts true, so the
 * first built state is marked as the first emission. onEach then clears the flag before that state
 * is passed on.
 */
package app.attendees.paging

import com.norrovan.attendees.data.AttendeeFilterOptions
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach

internal suspend fun AttendeeListViewModel.viewStateFlatMapLambda(
    collector: FlowCollector<AttendeeListViewModel.ViewState>,
    options: AttendeeFilterOptions,
) {
    val ref = Ref.BooleanRef()
    ref.element = true
    val pageFlow =
        flow(
            ChannelPayloadSource(
                refreshEvents.asSharedFlow(),
                this,
                options,
            ),
        )
    val flow = viewState.asStateFlow()
    // combine emits only after both flows have produced a value. The viewState value is ignored
    // and only triggers a rebuild.
    val flow2 = combine(pageFlow, flow) { page, _ -> buildViewStateLambda(this, page, ref) }
    collector.emitAll(flow2.onEach { resetLoadingLambda(ref, it) })
}
