/*
 * Collects a Unit flow in the given scope by wrapping the collector in ItemsGate, which forwards a
 * value only while the fragment isAdded and the scope isActive.
 */
package com.norrovan.selections.ui

import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class ItemsCollector(
    private val flow: Flow<Unit>,
    private val owner: Fragment,
    private val collector: FlowCollector<Unit>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect(ItemsGate(owner, scope, collector))
    }
}
