/*
 * Lays out RecyclerView items as a LinearLayoutManager, handing scroll extents, scrolling, focus
 * search and layout to the base class while turning auto-measure off. Alongside the base state it
 * carries a pending scroll position and offset. onSaveInstanceState wraps these with the base
 * state in SavedState, and onRestoreInstanceState unpacks them before giving the inner state to
 * the base class. scrollToPositionWithOffset resets them, and scrollToPosition goes through it, so
 * both paths reset them the same way. It also keeps its own reference to the adapter, refreshed on
 * attach and on adapter change.
 */
package com.norrovan.selections

import android.content.Context
import android.graphics.PointF
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SelectionStickyHeaderLinearLayoutManager : LinearLayoutManager {
    constructor(context: Context) : super(context)
    constructor(context: Context, @RecyclerView.Orientation orientation: Int, reverseLayout: Boolean) :
            super(context, orientation, reverseLayout)

    @Suppress("unused")
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
            super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Returned by isAutoMeasureEnabled, so RecyclerView does not auto-measure with this manager.
     */
    private val autoMeasureEnabled: Boolean = false

    /**
     * ****************************************************************************************
     * Scroll Extents
     * ****************************************************************************************
     */
    override fun computeHorizontalScrollExtent(state: RecyclerView.State): Int {
        return super.computeHorizontalScrollExtent(state)
    }

    override fun computeHorizontalScrollRange(state: RecyclerView.State): Int {
        return super.computeHorizontalScrollRange(state)
    }

    override fun computeHorizontalScrollOffset(state: RecyclerView.State): Int {
        return super.computeHorizontalScrollOffset(state)
    }

    override fun computeVerticalScrollExtent(state: RecyclerView.State): Int {
        return super.computeVerticalScrollExtent(state)
    }

    override fun computeVerticalScrollRange(state: RecyclerView.State): Int {
        return super.computeVerticalScrollRange(state)
    }

    override fun computeVerticalScrollOffset(state: RecyclerView.State): Int {
        return super.computeVerticalScrollOffset(state)
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        return super.scrollHorizontallyBy(dx, recycler, state)
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int =
        super.scrollVerticallyBy(dy, recycler, state)

    override fun isAutoMeasureEnabled(): Boolean = autoMeasureEnabled

    override fun onAdapterChanged(oldAdapter: RecyclerView.Adapter<*>?, newAdapter: RecyclerView.Adapter<*>?) {
        adapter = newAdapter
    }

    override fun computeScrollVectorForPosition(targetPosition: Int): PointF? = super.computeScrollVectorForPosition(targetPosition)

    /**
     * NO_POSITION and Int.MIN_VALUE mark no pending target. These values change only on restore
     * and in scrollToPositionWithOffset.
     */
    private var pendingScrollPosition: Int = RecyclerView.NO_POSITION
    private var pendingOffset: Int = Int.MIN_VALUE
    private var adapter: RecyclerView.Adapter<*>? = null

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Only a SavedState is unpacked; any other state, null included, is ignored, and then the
        // base class receives nothing.
        if (state is SavedState) {
            pendingScrollPosition = state.scrollPosition
            pendingOffset = state.scrollOffset

            super.onRestoreInstanceState(state.superState)
        }
    }

    /**
     * Wraps the base class state with the pending values so that onRestoreInstanceState can unpack
     * them later.
     */
    override fun onSaveInstanceState(): Parcelable = SavedState(super.onSaveInstanceState(), pendingScrollPosition, pendingOffset)

    override fun scrollToPositionWithOffset(position: Int, offset: Int) {
        // Clears any restored pending values before the base class scrolls, so a later save stores
        // the no-target markers.
        pendingScrollPosition = RecyclerView.NO_POSITION
        pendingOffset = Int.MIN_VALUE

        super.scrollToPositionWithOffset(position, offset)
    }

    override fun scrollToPosition(position: Int) {
        // Int.MIN_VALUE matches LinearLayoutManager's invalid-offset marker, so no offset is
        // applied and the item is only brought into view.
        scrollToPositionWithOffset(position, Int.MIN_VALUE)
    }

    override fun onFocusSearchFailed(focused: View, focusDirection: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): View? {
        return super.onFocusSearchFailed(focused, focusDirection, recycler, state)
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        super.onLayoutChildren(recycler, state)
    }

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        // Keeps the adapter of the view it is attached to; onAdapterChanged replaces it later.
        adapter = view.adapter
    }

    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {
        super.onDetachedFromWindow(view, recycler)
    }

    /**
     * ****************************************************************************************
     * Nested Classes
     * ****************************************************************************************
     */
    class SavedState(
        val superState: Parcelable?,

        val scrollPosition: Int,
        val scrollOffset: Int
    ) : Parcelable {

        /**
         * Writes superState, position and offset in this order; CREATOR reads them back in the
         * same order, so the two must change together.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(superState, flags)
            parcel.writeInt(scrollPosition)
            parcel.writeInt(scrollOffset)
        }

        override fun describeContents(): Int = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SavedState) return false
            if (superState != other.superState) return false
            if (scrollPosition != other.scrollPosition) return false
            return scrollOffset == other.scrollOffset
        }

        /**
         * For example, a null superState, position 2 and offset 5 give 0, then 31*0+2 = 2, then
         * 31*2+5 = 67.
         */
        override fun hashCode(): Int {
            var result = superState?.hashCode() ?: 0
            result = 31 * result + scrollPosition
            result = 31 * result + scrollOffset
            return result
        }

        override fun toString(): String = "SavedState(superState=$superState, scrollPosition=$scrollPosition, scrollOffset=$scrollOffset)"

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                // The class loader of SavedState is used to read the nested base state.
                override fun createFromParcel(parcel: Parcel): SavedState = SavedState(
                    parcel.readParcelable(SavedState::class.java.classLoader), parcel.readInt(),
                    parcel.readInt()
                )

                override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
            }
        }
    }
}
