/*
 * Calls notifyProgress only while the shared flag is still true.
 */
package app.attendees.paging

import kotlin.jvm.internal.Ref

internal suspend fun finishLoadingLambda(
    ref: Ref.BooleanRef,
    viewModel: AttendeeListViewModel,
) {
    if (ref.element) {
        viewModel.notifyProgress()
    }
}
