package com.norrovan.selections.ui

import androidx.fragment.app.p_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each value to [collector] only while `fragment.D0()` holds and [scope] is still
 * active; otherwise the value is dropped.
 */
class ResumedGuardCollector<T>(
    private val fragment: p_2,
    private val scope: CoroutineScope,
    private val collector: FlowCollector<T>) : FlowCollector<T> {

    /**
     * Checked on every value; dropped values are not replayed once the guard holds again.
     */
    override suspend fun emit(value: T) {
        if(fragment.D0() && scope.isActive)
            collector.emit(value)
    }
}
