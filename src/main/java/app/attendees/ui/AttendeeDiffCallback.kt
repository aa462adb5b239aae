/*
 * Tells the list differ that two page load states are the same item, with unchanged contents, only
 * when they are equal.
 */
package app.attendees.ui

import androidx.recyclerview.widget.DiffUtil
import app.attendee.PageLoadState

class AttendeeDiffCallback : DiffUtil.ItemCallback<PageLoadState>() {
    override fun areItemsTheSame(oldItem: PageLoadState, newItem: PageLoadState) =
        oldItem == newItem

    override fun areContentsTheSame(oldItem: PageLoadState, newItem: PageLoadState) =
        oldItem == newItem
}
