package app.flow

import gv.b_2
import gv.h_2
import hv.g_2
import tr.c_2
/**
 * Emits [query] once right away and again every time its listener reports a change,
 * until the collector stops.
 */
suspend fun g_2<c_2<Any>>.emitChanges(query: c_2<Any>) {
    val channel: b_2<Unit> = gv.i_2.a(-1, null, 6)
    // This first element makes the query emit once before any change is seen.
    channel.m(Unit)
    val listener: c_2.a_2 = AsFlowListener(channel)
    synchronized(query.c) {
        // The query adds itself to a only when its first listener arrives.
        if (query.d.isEmpty()) {
            query.a.add(query)
        }
        query.d.add(listener)
    }
    try {
        val iterator: h_2 = channel.a_2()
        while (iterator.a()) {
            iterator.next()
            this@emitChanges.c(query)
        }
    } finally {
        // Runs on cancel too, so the listener is always removed when collection stops.
        query.e(listener)
    }

}
