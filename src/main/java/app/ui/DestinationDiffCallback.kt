/*
 * DiffUtil callback for FooterConfig that treats items as the same, and as unchanged, only when
 * equals says so.
 */
package app.ui

import androidx.recyclerview.widget.DiffUtil

class DestinationDiffCallback : DiffUtil.ItemCallback<FooterConfig>() {
    override fun areItemsTheSame(oldItem: FooterConfig, newItem: FooterConfig): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: FooterConfig, newItem: FooterConfig): Boolean {
        return oldItem == newItem
    }
}
