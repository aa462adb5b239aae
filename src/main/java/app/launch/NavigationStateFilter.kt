/*
 * Passes only NavigationTarget values on to the delegate collector; anything else is dropped
 * without error.
 */
package app.launch

import kotlinx.coroutines.flow.FlowCollector

class NavigationStateFilter<T>(private val delegate: FlowCollector<LaunchViewModel.NavigationTarget>) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        if (value is LaunchViewModel.NavigationTarget)
            delegate.emit(value)
    }
}
