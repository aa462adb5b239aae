/*
 * Restarts loading by first setting the screen to Loading, then emitting Start on the events flow
 * that the data stream collects.
 */
package app.schedule

import kotlinx.coroutines.CoroutineScope

class ReloadPageCoroutine(
    private val viewModel: ScheduleDetailsViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.state.value = ScheduleDetailsViewModel.ScreenState.Loading
        viewModel.events.emit(ScheduleDetailsViewModel.ScheduleDetailsEvent.Start)
    }
}
