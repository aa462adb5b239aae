package com.norrovan.selections.ui

import kotlinx.coroutines.flow.FlowCollector
import zensaren.SelectionStore

internal class StopRefreshEmitter(
    private val store: SelectionStore,
) : FlowCollector<Unit> {
    /**
     * Any emitted value, whatever it is, ends the swipe-refresh spinner.
     */
    override suspend fun emit(value: Unit) {
        store.srlSelectionsList.setRefreshing(false)
    }
}
