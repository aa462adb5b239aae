/*
 * Acts as a downstream collector that calls setRefreshing(false) on the binding's
 * srlSelectionsList for every emitted value, ignoring the Unit payload.
 */
package com.norrovan.selections.ui

import kotlinx.coroutines.flow.FlowCollector
import zensaren.FragmentSelectionsRecipientListBinding

internal class StopRefreshEmitter(
    private val store: FragmentSelectionsRecipientListBinding,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        store.srlSelectionsList.setRefreshing(false)
    }
}
