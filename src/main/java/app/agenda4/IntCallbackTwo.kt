/*
 * Turns a Unit callback into a DaySelectForwarder call with the index fixed at construction.
 */
package app.agenda4

import agenda3.DaySelectForwarder

internal class IntCallbackTwo(
    private val index: Int,
    private val callback: DaySelectForwarder,
) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        callback(index)
    }
}
