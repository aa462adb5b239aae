package com.norrovan.selections.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the list-loaded states of the wrapped flow
class FilteredFlow(private val flow: Flow<Any>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        // Filtering happens inside FilteredEmitter, leaving the upstream flow unchanged.
        flow.collect(FilteredEmitter(collector))
    }
}
