package com.norrovan.selections.ui

import androidx.fragment.app.Fragment
import hv.w0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

// Lifecycle-aware Flow collection for SelectionRecipientListFragment
class LifecycleFlowCollectJob(
    private val flow: w0_2<Any?>,
    private val owner: Fragment,
    private val collector: FlowCollector<Any?>
) {
    /**
     * Every value is routed through LoadingGate, which is handed the fragment and this scope along
     * with the target collector.
     */
    suspend fun invoke(scope: CoroutineScope) {
        flow.collect(
            LoadingGate(owner, scope, collector)
        )
    }
}
