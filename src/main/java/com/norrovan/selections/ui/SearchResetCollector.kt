/*
 * Collects a Unit flow in the given scope through a ResumedGuardCollectorThird built from the
 * fragment, the scope and the collector, rather than through one of the Gate classes the other
 * collectors use.
 */
package com.norrovan.selections.ui

import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class SearchResetCollector(
    private val flow: Flow<Unit>,
    private val owner: Fragment,
    private val collector: FlowCollector<Unit>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect(
            ResumedGuardCollectorThird(owner, scope, collector),
        )
    }
}
