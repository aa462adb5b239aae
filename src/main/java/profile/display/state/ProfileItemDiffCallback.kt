/*
 * Lets DiffUtil compare profile cells using equals for both its item and content checks.
 */
package profile.display.state

import androidx.recyclerview.widget.DiffUtil
import com.norrovan.profile.display.data.DisplayProfileCellViewModel

/**
 * Since both checks use equality, a changed cell counts as a new item and is removed and inserted
 * rather than updated in place.
 */
class ProfileItemDiffCallback : DiffUtil.ItemCallback<DisplayProfileCellViewModel>() {
    override fun areItemsTheSame(
        oldItem: DisplayProfileCellViewModel,
        newItem: DisplayProfileCellViewModel
    ): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(
        oldItem: DisplayProfileCellViewModel,
        newItem: DisplayProfileCellViewModel
    ): Boolean {
        return oldItem == newItem
    }
}
