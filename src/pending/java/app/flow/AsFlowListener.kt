/*
 * Each call to a() sends Unit into its channel, and the emitChanges loop takes each element as a
 * cue to emit the query again.
 */
package app.flow

import gv.f_2
import tr.c_2
internal class AsFlowListener(private val channel: f_2<Unit>) : c_2.a_2 {
    override fun a() {
        channel.m(Unit)
    }
}
