/*
 * Wraps a StateFlow as a plain Flow that re-emits only RecentContactListViewModel.State.ListLoaded
 * values: each collect wraps the caller's collector in a FilterCollector and collects upstream
 * through it.
 */
package app.contacts.recent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class ContactFilterFlow(upstream: StateFlow<Any>) : Flow<Any> {

    private val upstream: Flow<Any> = upstream

    // Passes on only the loaded list states.
    class FilterCollector(private val downstream: FlowCollector<Any>) : FlowCollector<Any> {
        override suspend fun emit(value: Any) {
            if (value is RecentContactListViewModel.State.ListLoaded) {
                downstream.emit(value)
            }
        }
    }

    override suspend fun collect(collector: FlowCollector<Any>) {
        val filtering = FilterCollector(collector)
        // Suspends until the caller is cancelled, because a StateFlow never completes.
        upstream.collect(filtering)
    }
}
