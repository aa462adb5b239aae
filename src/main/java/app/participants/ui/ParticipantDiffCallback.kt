/*
 * Compares items by equality for both checks, so any field change becomes a removal plus an
 * insertion, not an update.
 */
package app.participants.ui

import androidx.recyclerview.widget.DiffUtil
import app.event.model.ContactItem

class ParticipantDiffCallback : DiffUtil.ItemCallback<ContactItem>() {
    override fun areItemsTheSame(oldItem: ContactItem, newItem: ContactItem) = oldItem == newItem

    override fun areContentsTheSame(oldItem: ContactItem, newItem: ContactItem) = oldItem == newItem
}
