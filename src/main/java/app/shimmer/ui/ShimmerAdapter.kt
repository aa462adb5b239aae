/*
 * Shows placeholder loading rows in a RecyclerView using three shimmer layouts. ListAdapter diffs
 * submitted lists through IdentifiableDiffCallback. getItemViewType reads each cell's viewType,
 * and onCreateViewHolder turns that code into an inflated layout plus matching holder.
 * onBindViewHolder then calls bind, which is empty for all three holders.
 */
package app.shimmer.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.state.IdentifiableDiffCallback
import beyondordinary.events.mobile.possible.databinding.ItemShimmerBigCellBinding
import beyondordinary.events.mobile.possible.databinding.ItemShimmerCellBinding
import beyondordinary.events.mobile.possible.databinding.ItemShimmerCellWithHeaderBinding
import com.norrovan.base.shimmer.LoadingCell

/**
 * Every submitted item is a LoadingCell.
 */
internal class ShimmerAdapter : ListAdapter<LoadingCell, RecyclerView.ViewHolder>(IdentifiableDiffCallback()) {
    /**
     * The cell's own viewType decides the layout. Any value other than 101, 102 or 103 makes
     * onCreateViewHolder throw.
     */
    override fun getItemViewType(position: Int): Int {
        val cell = getItem(position)
        return (cell as LoadingCell).viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder returns only ShimmerViewHolder subclasses.
        val viewHolder = holder as ShimmerViewHolder
        val cell = getItem(position)
        viewHolder.bind(cell as LoadingCell)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 101: plain cell, 102: cell with header, 103: big cell
        return when (viewType) {
            101 -> {
                // attachToRoot is false so that RecyclerView, not the inflater, adds the view to
                // parent. The binding object is kept only long enough to take its root.
                val _binding = ItemShimmerCellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ShimmerCellViewHolder(root = _binding.root)
            }

            102 -> {
                val _binding = ItemShimmerCellWithHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                HeaderCellViewHolder(root = _binding.root)
            }

            103 -> {
                val _binding = ItemShimmerBigCellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                BigCellViewHolder(root = _binding.root)
            }

            else -> throw IllegalArgumentException("No mapping view holder found for view type = $viewType")
        }
    }

    inner class ShimmerCellViewHolder(root: View) : ShimmerViewHolder(root) {
        override fun bind(cell: LoadingCell) {}
    }

    inner class HeaderCellViewHolder(root: View) : ShimmerViewHolder(root) {
        override fun bind(cell: LoadingCell) {}
    }

    inner class BigCellViewHolder(root: View) : ShimmerViewHolder(root) {
        override fun bind(cell: LoadingCell) {}
    }

    /**
     * This shared base lets onBindViewHolder call bind without knowing which of the three layouts
     * the holder wraps.
     */
    abstract inner class ShimmerViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        abstract fun bind(cell: LoadingCell)
    }
}
