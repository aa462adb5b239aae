package com.norrovan.selections.ui

import androidx.fragment.app.p_2
import hv.w0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Runs as a suspending block on a coroutine scope; that scope is handed to the gate so each
 * emission is checked against it.
 */
internal class SearchResetCollector(
    private val flow: w0_2<Unit>,
    private val owner: p_2,
    private val collector: FlowCollector<Unit>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Collection suspends here for as long as the flow keeps emitting.
        flow.b(
            SearchResetGate(owner, scope, collector),
        )
    }
}
