package com.norrovan.selections.ui

import androidx.fragment.app.p_2
import hv.w0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Suspending block that collects the reload flow through a ReloadGate bound to the scope it runs
 * in.
 */
internal class ReloadCollector(
    private val flow: w0_2<Unit>,
    private val owner: p_2,
    private val collector: FlowCollector<Unit>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the flow completes or the scope is cancelled.
        flow.b(ReloadGate(owner, scope, collector))
    }
}
