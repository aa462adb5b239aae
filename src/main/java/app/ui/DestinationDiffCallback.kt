package app.ui

import androidx.recyclerview.widget.DiffUtil

class DestinationDiffCallback : DiffUtil.ItemCallback<ChatReadyTask>() {
    /**
     * Items count as the same only when fully equal, so any field change shows up as a remove plus
     * an insert rather than a change.
     */
    override fun areItemsTheSame(oldItem: ChatReadyTask, newItem: ChatReadyTask): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: ChatReadyTask, newItem: ChatReadyTask): Boolean {
        return oldItem == newItem
    }
}
