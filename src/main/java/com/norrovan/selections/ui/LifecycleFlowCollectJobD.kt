/*
 * Collects the flow in the caller's coroutine through a LifecycleFlowGuardC, so values reach the
 * collector only while the fragment is added and the scope is active.
 */
package com.norrovan.selections.ui

import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class LifecycleFlowCollectJobD(
    private val flow: Flow<Any?>,
    private val owner: Fragment,
    private val collector: FlowCollector<Any?>
) {
    suspend fun invoke(scope: CoroutineScope) {
        flow.collect(
            LifecycleFlowGuardC(owner, scope, collector)
        )
    }
}
