/*
 * A corner size given as a percent of the shape's width, checked at construction to lie in 0 to
 * 100.
 */
package app.cornersize

import geometry.PackedSize
import units.ScreenDensity

class PercentCornerSize(val percent: Float) : CornerSize {
    init {
        // NaN passes this check because both comparisons are false.
        if (percent < 0.0f || percent > 100.0f) {
            throw IllegalArgumentException("The percent should be in the range of [0, 100]")
        }
    }

    /**
     * Only the width part of the packed shapeSize is used, so 25 percent of a 200 px wide shape
     * gives 50 px whatever its height.
     */
    override fun toPx(shapeSize: Long, density: ScreenDensity) = percent / 100.0f * PackedSize.width(shapeSize)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PercentCornerSize) return false
        return percent.compareTo(other.percent) == 0
    }

    override fun hashCode() = percent.hashCode()

    override fun toString() = "CornerSize(size = $percent%)"
}
