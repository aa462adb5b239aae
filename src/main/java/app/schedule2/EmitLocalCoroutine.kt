/*
 * Waits for the time the time source reports, then asks the view model to rebuild its cell view
 * models. With no time source it returns at once.
 */
package app.schedule2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import timesource.TimeSource

internal class EmitLocalCoroutine(
    private val delayProvider: TimeSource?,
    private val targetViewModel: ScheduleListingViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delayProvider?.let {
            delay(it.getTimeMillis())
            // tryEmit is used because the wait has already passed and the signal should go out
            // without suspending again.
            targetViewModel.signalChannel.tryEmit(ScheduleListingViewModel.Signal.ReCreateCellViewModels)
        }
    }
}
