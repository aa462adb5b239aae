/*
 * Compares ProfileNodePdfAsset entries by equality for both checks; since DiffUtil asks about
 * contents only for pairs already judged the same, areContentsTheSame then returns true.
 */
package app.profile.display

import androidx.recyclerview.widget.DiffUtil
import com.norrovan.profile.edit.data.ProfileNodePdfAsset

class ProfileNodePdfAssetDiffCallback : DiffUtil.ItemCallback<ProfileNodePdfAsset>() {
    override fun areItemsTheSame(oldItem: ProfileNodePdfAsset, newItem: ProfileNodePdfAsset): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: ProfileNodePdfAsset, newItem: ProfileNodePdfAsset): Boolean {
        return oldItem == newItem
    }

}
