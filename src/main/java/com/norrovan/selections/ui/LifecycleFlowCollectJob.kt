/*
 * Collects the flow in the caller's coroutine and routes each value through a LoadingGate built
 * from the fragment, the passed scope and the target collector; invoke suspends until the flow
 * ends.
 */
package com.norrovan.selections.ui

import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

// Lifecycle-aware Flow collection for SelectionRecipientListFragment
class LifecycleFlowCollectJob(
    private val flow: Flow<Any?>,
    private val owner: Fragment,
    private val collector: FlowCollector<Any?>
) {
    suspend fun invoke(scope: CoroutineScope) {
        flow.collect(
            LoadingGate(owner, scope, collector)
        )
    }
}
