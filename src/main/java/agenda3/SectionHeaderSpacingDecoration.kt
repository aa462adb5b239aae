package agenda3

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.norrovan.core.platformutils.stickyheaders.SpanProvider

/**
 * A [RecyclerView.ItemDecoration] that adds a top gap of [spacing] px to the items of a
 * vertical list, except on section headers and on the items right below them.
 */
class SectionHeaderSpacingDecoration(val spacing: Int) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        // NO_POSITION comes back for a view not yet bound or already removed; the check below then
        // skips the gap.
        val position = parent.getChildAdapterPosition(view)

        // Any other layout manager, or a horizontal list, gets the default offsets with no gap.
        val linearLayoutManager = parent.layoutManager as? LinearLayoutManager
        if (linearLayoutManager?.orientation ==
            LinearLayoutManager.VERTICAL &&
            position != RecyclerView.NO_POSITION
        ) {
            // An adapter that is not a SpanProvider never marks headers, so every item but none is
            // spaced.
            val spanProvider = parent.adapter as? SpanProvider
            // No gap on a section header or on the item right below one
            if (spanProvider
                    ?.isFullSpan(position) == true
            ) {
                super.getItemOffsets(outRect, view, parent, state)
            } else if (position >= 1 && spanProvider?.isFullSpan(position - 1) == true) {

                super.getItemOffsets(outRect, view, parent, state)
            } else {
                outRect.top = spacing
            }
        } else {
            super.getItemOffsets(outRect, view, parent, state)
        }
    }
}
