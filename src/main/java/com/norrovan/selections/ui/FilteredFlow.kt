package com.norrovan.selections.ui

import kotlinx.coroutines.flow.Flow as g1_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the list-loaded states of the wrapped flow
class FilteredFlow(private val flow: g1_2<Any>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        // Filtering happens inside FilteredEmitter, leaving the upstream flow unchanged.
        flow.collect(FilteredEmitter(collector))
    }
}
