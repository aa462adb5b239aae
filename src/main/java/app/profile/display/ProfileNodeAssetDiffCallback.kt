/*
 * Tells DiffUtil that two ProfileNodeAsset entries are the same item only when equal, so any
 * changed asset shows as a removal plus an insertion rather than an in-place update.
 */
package app.profile.display

import androidx.recyclerview.widget.DiffUtil
import com.norrovan.profile.edit.data.ProfileNodeAsset

class ProfileNodeAssetDiffCallback : DiffUtil.ItemCallback<ProfileNodeAsset>() {
    override fun areItemsTheSame(oldItem: ProfileNodeAsset, newItem: ProfileNodeAsset): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: ProfileNodeAsset, newItem: ProfileNodeAsset): Boolean {
        return oldItem == newItem
    }

}
