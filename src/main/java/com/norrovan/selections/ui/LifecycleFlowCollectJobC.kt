/*
 * Suspends while collecting the flow and wraps the collector in a LifecycleFlowGuardB, so each
 * value is dropped unless the fragment is added and the passed scope is still active.
 */
package com.norrovan.selections.ui

import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

// Lifecycle-aware flow collection
class LifecycleFlowCollectJobC(
    private val flow: Flow<Any?>,
    private val owner: Fragment,
    private val collector: FlowCollector<Any?>

) {
    suspend fun invoke(scope: CoroutineScope) {
        flow.collect(
            LifecycleFlowGuardB(owner, scope, collector)
        )
    }
}
