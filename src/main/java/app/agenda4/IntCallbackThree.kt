/*
 * Turns a Unit callback into a PositionClickHandler call with the index fixed at construction.
 */
package app.agenda4

import agenda3.PositionClickHandler

internal class IntCallbackThree(
    private val index: Int,
    private val callback: PositionClickHandler,
) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        callback(index)
    }
}
