/*
 * Diffs ImageUrlAndLink grid items by full equality for both checks, so a changed URL or link
 * counts as a different item.
 */
package app.profile.display

import androidx.recyclerview.widget.DiffUtil

class ProfileNodeDiffCallback : DiffUtil.ItemCallback<ImageUrlAndLink>() {
    override fun areItemsTheSame(oldItem: ImageUrlAndLink, newItem: ImageUrlAndLink): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: ImageUrlAndLink, newItem: ImageUrlAndLink): Boolean {
        return oldItem == newItem
    }
}
