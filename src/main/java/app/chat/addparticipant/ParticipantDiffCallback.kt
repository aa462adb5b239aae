/*
 * Tells DiffUtil how to compare list rows: identity by id, content by data-class equality, so an
 * edited row rebinds instead of moving.
 */
package app.chat.addparticipant

import androidx.recyclerview.widget.DiffUtil

class ParticipantDiffCallback : DiffUtil.ItemCallback<ParticipantListItem>() {
    override fun areContentsTheSame(
        oldItem: ParticipantListItem,
        newItem: ParticipantListItem
    ): Boolean = oldItem == newItem

    override fun areItemsTheSame(
        oldItem: ParticipantListItem,
        newItem: ParticipantListItem
    ): Boolean = oldItem.id == newItem.id
}
