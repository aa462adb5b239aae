/*
 * Smooth-scrolls a RecyclerView with deceleration lengthened by extraOffset milliseconds and every
 * fit distance shifted by dpOffset, converted with dpToPx.
 */
package app.ui.listeners

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller
import dimens.dpToPx

/**
 * A [LinearSmoothScroller] with a fixed snap preference, extra deceleration time and an additional offset in dp.
 */
class PagingScroller(
        private val duration: Int,
        private val dpOffset: Float,
        private val extraOffset: Int,
        context: Context
) : LinearSmoothScroller(context) {

    /**
     * duration is returned as the snap preference, so it has to be one of LinearSmoothScroller's
     * SNAP_TO_START, SNAP_TO_END or SNAP_TO_ANY values.
     */
    override fun getHorizontalSnapPreference(): Int {
        return duration
    }

    override fun getVerticalSnapPreference(): Int {
        return duration
    }

    override fun calculateTimeForDeceleration(dx: Int): Int {
        return super.calculateTimeForDeceleration(dx) + extraOffset
    }

    override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
        return super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference) + dpOffset.dpToPx().toInt()
    }
}
