/*
 * If the first flag is already false, this sets the second flag and resets paging. The first flag
 * always ends false, so a later call resets.
 */
package app.attendees.paging

import com.norrovan.attendees.data.AttendeeFilterOptions
import kotlin.jvm.internal.Ref

internal suspend fun clearRefreshFlagLambda(
    options: AttendeeFilterOptions,
    ref: Ref.BooleanRef,
    ref2: Ref.BooleanRef,
    viewModel: AttendeeListViewModel,
) {
    if (!ref.element) {
        ref2.element = true
        viewModel.resetPaging()
    }
    ref.element = false
}
