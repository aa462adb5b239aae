package com.norrovan.selections.ui

import androidx.fragment.app.Fragment
import hv.w0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

// Lifecycle-aware flow collection
class LifecycleFlowCollectJobC(
    private val flow: w0_2<Any?>,
    private val owner: Fragment,
    private val collector: FlowCollector<Any?>

) {
    suspend fun invoke(scope: CoroutineScope) {
        // The guard wraps the collector for the whole collection, so every emission is checked
        // against this scope.
        flow.collect(
            LifecycleFlowGuardB(owner, scope, collector)
        )
    }
}
