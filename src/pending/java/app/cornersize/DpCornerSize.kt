/*
 * A corner size fixed in dp that converts to pixels through the density and ignores the shape
 * size.
 */
package app.cornersize

import units.DpMath
import units.ScreenDensity

class DpCornerSize(val size: Float) : CornerSize {
    override fun toPx(shapeSize: Long, density: ScreenDensity) = with(density) { size.toPx() }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DpCornerSize) return false
        // Equality uses DpMath.areEqual rather than plain float equality.
        if (!DpMath.areEqual(size, other.size)) return false
        return true
    }

    override fun hashCode() = size.hashCode()

    override fun toString() = "CornerSize(size = $size.dp)"
}
