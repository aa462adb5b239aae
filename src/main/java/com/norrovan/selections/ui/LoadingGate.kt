package com.norrovan.selections.ui

import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

/**
 * Forwards a value only while both checks pass; rejected values are lost, not queued.
 */
internal class LoadingGate<T>(
    private val owner: Fragment,
    private val scope: CoroutineScope,
    private val downstream: FlowCollector<T>,
) : FlowCollector<T> {
    // Drops values unless the fragment is in the required state and the scope is still active.
    override suspend fun emit(value: T) {
        // Checked per emission, so values arriving after cancellation never reach downstream.
        if (owner.isAdded && scope.isActive) downstream.emit(value)
    }
}
