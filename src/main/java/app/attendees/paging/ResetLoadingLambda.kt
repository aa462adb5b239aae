/*
 * Sets the shared flag to false and ignores the state argument.
 */
package app.attendees.paging

import kotlin.jvm.internal.Ref

internal suspend fun resetLoadingLambda(
    ref: Ref.BooleanRef,
    state: Any?,
) {
    ref.element = false
}
