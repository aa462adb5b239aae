/*
 * Uses equality for both identity and contents, so any changed field makes DiffUtil remove and
 * re-insert the item instead of updating it in place.
 */
package app.selection.list

import androidx.recyclerview.widget.DiffUtil
import app.messaging.BoolProvider

class RecipientDiffCallback : DiffUtil.ItemCallback<BoolProvider>() {
    override fun areItemsTheSame(oldItem: BoolProvider, newItem: BoolProvider): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: BoolProvider, newItem: BoolProvider): Boolean {
        return oldItem == newItem
    }
}
