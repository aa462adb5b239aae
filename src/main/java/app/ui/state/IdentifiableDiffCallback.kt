/*
 * Lets DiffUtil match items by getItemId, then treat a matched item as changed when equals is
 * false.
 */
package app.ui.state

import androidx.recyclerview.widget.DiffUtil

class IdentifiableDiffCallback<T : Identifiable> : DiffUtil.ItemCallback<T>() {
  override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
    return oldItem.getItemId() == (newItem).getItemId()
  }

  override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
    return oldItem == newItem
  }
}
