package com.norrovan.selections.ui

import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

/**
 * Forwards a value only while both checks pass; anything rejected is dropped, not buffered.
 */
internal class JoinGate<T>(
    private val owner: Fragment,
    private val scope: CoroutineScope,
    private val downstream: FlowCollector<T>,
) : FlowCollector<T> {
    // Drops values unless the fragment is in the required state and the scope is still active.
    override suspend fun emit(value: T) {
        // Checked on every emission, so the gate can close while the flow is still running.
        if (owner.isAdded && scope.isActive) downstream.emit(value)
    }
}
