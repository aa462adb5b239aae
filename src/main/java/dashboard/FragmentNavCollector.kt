/*
 * Pops one fragment off the host's navigation stack, with the host's transition animations, for
 * every emitted value; the value itself is ignored.
 */
package dashboard

import kotlinx.coroutines.flow.FlowCollector

class FragmentNavCollector<T>(private val host: DashboardHostFragment) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        host.fragNavController.popFragments(1, host.transactionAnimations)
    }
}
