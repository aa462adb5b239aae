/*
 * Defines how a corner size becomes pixels, given shape size and density.
 */
package app.cornersize

import units.ScreenDensity

interface CornerSize {
    fun toPx(shapeSize: Long, density: ScreenDensity): Float
}
