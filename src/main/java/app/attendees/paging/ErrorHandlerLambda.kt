/*
 * Reports progress only while the shared flag is still true, then rethrows the error so the flow
 * still fails.
 */
package app.attendees.paging

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun errorHandlerLambda(
    collector: FlowCollector<*>,
    error: Throwable,
    ref: Ref.BooleanRef,
    viewModel: AttendeeListViewModel,
) {
    if (ref.element) {
        viewModel.notifyProgress()
    }
    throw error
}
