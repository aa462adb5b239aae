package profile.display.state

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import o0.u1_2
import profilestate.ProfileDisplayState

internal class ProfileBuildCoroutine(private val flow: Flow<ProfileDisplayState>,
                                     private val counter: u1_2<Long>) {

    /**
     * The scope parameter is not used; collection runs in the caller's coroutine and suspends
     * until the flow completes.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        flow.collect(ProfileStateCounter(counter))
    }

    /**
     * Collects profile display states and counts only Refreshed ones; every other state is
     * consumed and ignored.
     */
    internal class ProfileStateCounter<in T>(private val counter: u1_2<Long>) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            if (value is ProfileDisplayState.Refreshed) {
                counter.value = counter.value + 1
            }
        }
    }
}
