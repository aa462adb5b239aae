/*
 * Counts refresh events by collecting the event flow with ProfileStateCounter. The counter adds
 * one to a Compose MutableState<Long> for each Event.Refresh and ignores all other events.
 * schedule is the same call as invoke.
 */
package profile.display.state

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.compose.runtime.MutableState
import profile.display.state.DisplayProfileViewModel.Event

internal class ProfileBuildCoroutine(private val flow: Flow<Event>,
                                     private val counter: MutableState<Long>) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // Suspends until the flow completes or the calling coroutine is cancelled.
        flow.collect(ProfileStateCounter(counter))
    }

    /** How the state builder starts the count in its effect's scope. */
    suspend fun schedule(scheduled: CoroutineScope) = invoke(scheduled)

    internal class ProfileStateCounter<in T>(private val counter: MutableState<Long>) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            if (value is Event.Refresh) {
                counter.value = counter.value + 1
            }
        }
    }
}
