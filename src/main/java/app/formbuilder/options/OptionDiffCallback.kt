/*
 * Lets the list diff treat cells with equal ids as the same item, and then compare them by
 * equality to decide whether to rebind.
 */
package app.formbuilder.options

import androidx.recyclerview.widget.DiffUtil
import app.form.CellViewModel

class OptionDiffCallback : DiffUtil.ItemCallback<CellViewModel>() {
  override fun areItemsTheSame(oldItem: CellViewModel, newItem: CellViewModel): Boolean {
    return oldItem.id == newItem.id
  }

  override fun areContentsTheSame(oldItem: CellViewModel, newItem: CellViewModel): Boolean {
    return oldItem == newItem
  }
}
