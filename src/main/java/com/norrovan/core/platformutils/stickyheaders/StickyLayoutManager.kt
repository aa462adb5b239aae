package com.norrovan.core.platformutils.stickyheaders

import android.content.Context
import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A vertical [LinearLayoutManager] that keeps the header of the section at the top of the list
 * pinned there, until the next header pushes it up. The header is a copy drawn over the list, so
 * the list's own children are untouched.
 */
open class StickyLayoutManager(
    context: Context?,
    private val items: ItemsProvider,
    private val headers: SpanProvider,
) : LinearLayoutManager(context) {

    constructor(items: ItemsProvider, headers: SpanProvider) : this(null, items, headers)

    /** A position (and offset) still to scroll to; [RecyclerView.NO_POSITION] when none. */
    var pendingScrollPosition: Int = RecyclerView.NO_POSITION
    var pendingScrollOffset: Int = Int.MIN_VALUE

    private val stickyHeaderDecoration = StickyHeaderDecoration()

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        view.addItemDecoration(stickyHeaderDecoration)
    }

    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {
        view.removeItemDecoration(stickyHeaderDecoration)
        super.onDetachedFromWindow(view, recycler)
    }

    override fun scrollToPositionWithOffset(position: Int, offset: Int) {
        pendingScrollPosition = RecyclerView.NO_POSITION
        pendingScrollOffset = Int.MIN_VALUE
        super.scrollToPositionWithOffset(position, offset)
    }

    /** The header of the section that holds [position], or null when no header comes before it. */
    private fun headerPositionFor(position: Int): Int? =
        (minOf(position, items.getItems().size - 1) downTo 0).firstOrNull { headers.isFullSpan(it) }

    private inner class StickyHeaderDecoration : RecyclerView.ItemDecoration() {
        private var header: RecyclerView.ViewHolder? = null

        override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val first = parent.getChildAt(0) ?: return
            val firstPosition = parent.getChildAdapterPosition(first)
            if (firstPosition == RecyclerView.NO_POSITION) return
            val headerPosition = headerPositionFor(firstPosition) ?: return
            @Suppress("UNCHECKED_CAST")
            val adapter = parent.adapter as? RecyclerView.Adapter<RecyclerView.ViewHolder> ?: return
            val viewType = adapter.getItemViewType(headerPosition)
            val holder = header?.takeIf { it.itemViewType == viewType }
                ?: adapter.createViewHolder(parent, viewType).also { header = it }
            adapter.bindViewHolder(holder, headerPosition)
            val view = holder.itemView
            view.measure(
                View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            )
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            // The next section's header pushes the pinned one up as it reaches it.
            var offset = 0
            for (index in 1 until parent.childCount) {
                val child = parent.getChildAt(index)
                val position = parent.getChildAdapterPosition(child)
                if (position > headerPosition && headers.isFullSpan(position)) {
                    offset = minOf(0, child.top - view.height)
                    break
                }
            }
            canvas.save()
            canvas.translate(0f, offset.toFloat())
            view.draw(canvas)
            canvas.restore()
        }
    }
}
