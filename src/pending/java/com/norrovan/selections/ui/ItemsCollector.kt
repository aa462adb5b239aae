package com.norrovan.selections.ui

import androidx.fragment.app.p_2
import hv.w0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Suspending block collecting the items flow through an ItemsGate bound to its scope.
 */
internal class ItemsCollector(
    private val flow: w0_2<Unit>,
    private val owner: p_2,
    private val collector: FlowCollector<Unit>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the flow finishes or the scope is cancelled.
        flow.b(ItemsGate(owner, scope, collector))
    }
}
