package com.norrovan.selections.ui

import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

/**
 * Sits between a flow and its real collector; the real collector only sees values that pass both
 * checks.
 */
internal class ReloadGate<T>(
    private val owner: Fragment,
    private val scope: CoroutineScope,
    private val downstream: FlowCollector<T>,
) : FlowCollector<T> {
    // Drops values unless the fragment is in the required state and the scope is still active.
    override suspend fun emit(value: T) {
        // Checked per value, so values emitted after the scope is cancelled are dropped and not
        // held back.
        if (owner.isAdded && scope.isActive) downstream.emit(value)
    }
}
