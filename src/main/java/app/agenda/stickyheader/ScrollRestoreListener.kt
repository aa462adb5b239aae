/*
 * Applies a stored scroll position once, after the next layout pass, then clears the layout
 * manager's pending position and offset to -1 and Int.MIN_VALUE.
 */
package app.agenda.stickyheader

import android.view.View
import android.view.ViewTreeObserver
import com.norrovan.core.platformutils.stickyheaders.StickyHeaderLinearLayoutManager

internal class ScrollRestoreListener(
    private val view: View,
    val layoutManager: StickyHeaderLinearLayoutManager,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Unregistering first makes this one-shot, so later layouts do not re-apply the old
        // scroll.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val pendingPosition = layoutManager.pendingScrollPosition
        // -1 means nothing is pending; nothing is scrolled or reset.
        if (pendingPosition != -1) {
            layoutManager.scrollToPositionWithOffset(pendingPosition, layoutManager.pendingScrollOffset)
            layoutManager.pendingScrollPosition = -1
            layoutManager.pendingScrollOffset = Int.MIN_VALUE
        }
    }
}
