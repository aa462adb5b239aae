/*
 * Declares the alignment contracts. align takes size and space each packed as two ints in one Long
 * and returns a packed offset, while the nested aligners work on one axis in plain ints. The
 * companion presets use bias -1 for start/top, 0 for center and 1 for end/bottom.
 */
package layout

import layout.BiasAlignment.Horizontal
import layout.BiasAlignment.Vertical
import androidx.compose.ui.unit.LayoutDirection

interface Alignment {
    /**
     * BiasAlignment reads width from the high 32 bits; with space width 100, size width 40 and
     * bias 0, x is (100-40)/2 = 30.
     */
    fun align(size: Long, space: Long, layoutDirection: LayoutDirection): Long

    companion object Alignments {
        val TOP_START: BiasAlignment = BiasAlignment(-1f, -1f)
        val CENTER_START: BiasAlignment = BiasAlignment(-1f, 0f)
        val BOTTOM_START: BiasAlignment = BiasAlignment(-1f, 1f)
        val TOP: Vertical = Vertical(-1f)
        val VERTICAL_CENTER: Vertical = Vertical(0f)
        val START: Horizontal = Horizontal(-1f)
        val CENTER: BiasAlignment = BiasAlignment(0f, 0f)
        val HORIZONTAL_CENTER: Horizontal = Horizontal(0f)
        val END: Horizontal = Horizontal(1f)
        const val NONE = 0
    }

    interface HorizontalAligner {
        fun align(size: Int, space: Int, layoutDirection: LayoutDirection): Int
    }

    interface VerticalAligner {
        fun align(size: Int, space: Int): Int
    }
}
