/*
 * Forwards only RecipientListState.ListLoaded values to the wrapped collector and silently drops
 * every other value.
 */
package com.norrovan.selections.ui

import app.messaging.RecipientListState
import kotlinx.coroutines.flow.FlowCollector

class FilteredEmitter<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is RecipientListState.ListLoaded) {
            collector.emit(value)
        }


    }
}
