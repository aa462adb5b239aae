/*
 * Lets ListAdapter work out row moves and changes when a new participant list is submitted.
 */
package acceptreject2

import androidx.recyclerview.widget.DiffUtil

class ParticipantDiffCallback: DiffUtil.ItemCallback<ParticipantItem>() {
    override fun areItemsTheSame(oldItem: ParticipantItem, newItem: ParticipantItem): Boolean {
        // Identity is norleVikId, so a participant keeps the same row when other fields change.
        return oldItem.participation.participationData.norleVikId ==
                newItem.participation.participationData.norleVikId
    }

    override fun areContentsTheSame(oldItem: ParticipantItem, newItem: ParticipantItem): Boolean {
        // Uses ParticipantItem's equals, so whatever it compares decides whether a matched row is
        // rebound.
        return oldItem == newItem
    }
}
