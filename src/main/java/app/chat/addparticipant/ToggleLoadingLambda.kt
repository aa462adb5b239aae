package app.chat.addparticipant

import com.norrovan.chat.core.AttendeeFilterOptions
import kotlin.jvm.internal.Ref

class ToggleLoadingLambda(
    private val wasLoading: Ref.BooleanRef,
    private val loadingFlag: Ref.BooleanRef,
    private val viewModel: AddParticipantListViewModel,
) : suspend (AttendeeFilterOptions) -> Unit {
    override suspend fun invoke(p1: AttendeeFilterOptions) {
        // wasLoading starts true, so the first filter value is skipped; only later filter changes
        // set the loading flag and call showInProgress.
        if (!wasLoading.element) {
            loadingFlag.element = true
            viewModel.showInProgress()
        }
        // Cleared on every call, so only the first value is ever skipped.
        wasLoading.element = false
    }
}
