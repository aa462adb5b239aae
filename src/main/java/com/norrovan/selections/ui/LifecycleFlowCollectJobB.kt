/*
 * Collects the flow in the caller's coroutine through a LifecycleFlowGuard, so values reach the
 * collector only while the fragment is added and the scope is active.
 */
package com.norrovan.selections.ui

import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class LifecycleFlowCollectJobB(
    private val flow: Flow<Any?>,
    private val owner: Fragment,
    private val collector: FlowCollector<Any?>
) {
    suspend fun invoke(scope: CoroutineScope) {
        flow.collect(
            LifecycleFlowGuard(owner, scope, collector)
        )
    }
}
