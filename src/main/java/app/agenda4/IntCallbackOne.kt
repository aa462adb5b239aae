/*
 * Turns a Unit callback into a DayTapForwarder call with the index fixed at construction.
 */
package app.agenda4

import agenda3.DayTapForwarder

internal class IntCallbackOne(
    private val index: Int,
    private val callback: DayTapForwarder,
) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        callback(index)
    }
}
