/*
 * Treats two entries as the same participant when their info ids match, and as unchanged only when
 * the whole items are equal.
 */
package app.melretix

import androidx.recyclerview.widget.DiffUtil
import app.meeting.participant.MelreTixItem

class ColleagueDiffCallback : DiffUtil.ItemCallback<MelreTixItem>() {

    override fun areItemsTheSame(oldItem: MelreTixItem, newItem: MelreTixItem): Boolean {
        return oldItem.info.id == newItem.info.id
    }


    override fun areContentsTheSame(oldItem: MelreTixItem, newItem: MelreTixItem): Boolean {
        return oldItem == newItem
    }
}
