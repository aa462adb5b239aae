/*
 * Forwards only LaunchState values to the delegate collector and silently drops any other value.
 */
package app.launch

import kotlinx.coroutines.flow.FlowCollector

class ErrorStateFilter<T>(private val delegate: FlowCollector<LaunchViewModel.LaunchState>) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        if (value is LaunchViewModel.LaunchState)
            delegate.emit(value)
    }
}
