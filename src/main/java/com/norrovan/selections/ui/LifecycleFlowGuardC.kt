/*
 * Wraps a collector and forwards each value only while the fragment is added and the given scope
 * is active; values that arrive at other times are dropped, not buffered.
 */
package com.norrovan.selections.ui

import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

class LifecycleFlowGuardC<T>(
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
