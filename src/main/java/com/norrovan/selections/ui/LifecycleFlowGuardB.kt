/*
 * Wraps a collector and passes a value on only if the fragment is added and the scope is active at
 * that moment; any other value is discarded without being queued.
 */
package com.norrovan.selections.ui

import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

class LifecycleFlowGuardB<T>(
    private val owner: Fragment,
    private val scope: CoroutineScope,
    private val collector: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (owner.isAdded && scope.isActive) {
            collector.emit(value)
        }
    }
}
