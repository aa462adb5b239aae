/*
 * Lets DiffUtil match attendee cells by id, then treats a matched cell as changed whenever its
 * model is not equal to the new one.
 */
package app.attendees.ui

import androidx.recyclerview.widget.DiffUtil
import app.attendee.AttendeeCellModel

class AttendeeDiffCallback2 : DiffUtil.ItemCallback<AttendeeCellModel>() {
    override fun areItemsTheSame(oldItem: AttendeeCellModel, newItem: AttendeeCellModel): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(
        oldItem: AttendeeCellModel,
        newItem: AttendeeCellModel
    ): Boolean {
        return oldItem == newItem
    }
}
