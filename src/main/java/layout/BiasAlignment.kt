package layout

import kotlin.math.roundToInt
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.util.packInts

/**
 * Data class representing alignment parameterized by [horizontalBias] and [verticalBias]. For
 * example, a [BiasAlignment] with a horizontal bias of -1f and vertical bias of -1f corresponds
 * to top start corner, whereas a bias of 0f, 0f corresponds to center alignment and a bias of 1f, 1f
 * corresponds to bottom-end corner alignment.
 */
data class BiasAlignment(
    val horizontalBias: Float,
    val verticalBias: Float,
) : Alignment {
    override fun align(size: Long, space: Long, layoutDirection: LayoutDirection): Long {
        // Convert to Px first and only round at the end, to avoid rounding twice while calculating
        // the new positions
        val centerX = ((space shr 32).toInt() - (size shr 32).toInt()) / 2f
        // Width comes from the high 32 bits and height from the low 32. A child larger than the
        // space gives a negative offset.
        val centerY = ((space and 0xffffffffL).toInt() - (size and 0xffffffffL).toInt()) / 2f
        // Horizontal bias is mirrored for right-to-left, so -1 still means start.
        val resolvedBias = if (layoutDirection === LayoutDirection.Ltr) {
            horizontalBias
        } else {
            -1 * horizontalBias
        }

        // The offset is half the free space times (1 + bias). With space 100 and size 40, bias -1,
        // 0 and 1 give 0, 30 and 60.
        val x = (centerX * (1 + resolvedBias)).roundToInt()
        val y = (centerY * (1 + verticalBias)).roundToInt()
        return packInts(x, y)
    }

    /**
     * 2D Vertical alignment line that aligns relative to top (-1f), center (0f) and bottom (1f).
     */
    data class Vertical constructor(private val bias: Float) : Alignment.VerticalAligner {
        /**
         * This is the same formula on one axis, with no direction mirroring.
         */
        override fun align(size: Int, space: Int): Int = ((space - size) / 2f * (1 + bias)).roundToInt()
    }

    /**
     * 2D Horizontal alignment line that aligns relative to start (-1f), center (0f) and end (1f).
     */
    data class Horizontal constructor(
        private val bias: Float
    ) : Alignment.HorizontalAligner {
        override fun align(size: Int, space: Int, layoutDirection: LayoutDirection): Int {
            val resolvedBias = if (layoutDirection === LayoutDirection.Ltr) {
                bias
            } else {
                -1 * bias
            }
            return ((space - size) / 2f * (1 + resolvedBias)).roundToInt()
        }
    }
}
