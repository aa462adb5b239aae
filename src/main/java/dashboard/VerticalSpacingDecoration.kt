/*
 * Adds a top gap of spacing pixels to every item in a vertical LinearLayoutManager except the
 * first, so the space appears only between items.
 */
package dashboard

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class VerticalSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        val position = parent.getChildAdapterPosition(view)
        val layoutManager = parent.layoutManager as? LinearLayoutManager

        // For example, with spacing 16 and three items, the top offsets are 0, 16 and 16. An item
        // with NO_POSITION, or any other layout or orientation, gets only the default offsets.
        if (layoutManager?.orientation == LinearLayoutManager.VERTICAL && position != RecyclerView.NO_POSITION) {
            val isFirstItem = position == 0

            if (!isFirstItem) {
                outRect.top = spacing
            }
        } else {
            super.getItemOffsets(outRect, view, parent, state)
        }
    }
}
