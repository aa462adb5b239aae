/*
 * Stand-in for SQLDelight's coroutines-extensions (com.squareup.sqldelight:coroutines-extensions,
 * not served here): Query.asFlow, a flow that emits the query now and again after each change.
 */
package com.squareup.sqldelight.runtime.coroutines

import com.squareup.sqldelight.Query
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Emits this query at once and each time its tables change, until the collector stops. */
fun <T : Any> Query<T>.asFlow(): Flow<Query<T>> = flow {
    val changes = Channel<Unit>(Channel.CONFLATED)
    changes.trySend(Unit)
    val listener = object : Query.Listener {
        override fun queryResultsChanged() {
            changes.trySend(Unit)
        }
    }
    addListener(listener)
    try {
        for (change in changes) emit(this@asFlow)
    } finally {
        removeListener(listener)
    }
}
