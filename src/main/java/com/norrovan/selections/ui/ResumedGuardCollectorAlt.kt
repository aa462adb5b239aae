package com.norrovan.selections.ui

import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each value to [collector] only while `fragment.isAdded` holds and [scope] is still
 * active; otherwise the value is dropped.
 */
class ResumedGuardCollectorAlt<T>(
    private val fragment: Fragment,
    private val scope: CoroutineScope,
    private val collector: FlowCollector<T>) : FlowCollector<T> {

    /**
     * Checked on every value; dropped values are not replayed once the guard holds again.
     */
    override suspend fun emit(value: T) {
        if(fragment.isAdded && scope.isActive)
            collector.emit(value)
    }
}
