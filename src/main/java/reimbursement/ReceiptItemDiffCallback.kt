/*
 * Tells DiffUtil how to detect changes in a list of DisplayItem rows. Rows are matched by id, and
 * their contents are compared by data class equality only within the same subtype.
 */
package reimbursement

import androidx.recyclerview.widget.DiffUtil

internal class ReceiptItemDiffCallback: DiffUtil.ItemCallback<DisplayItem>() {
    override fun areContentsTheSame(oldItem: DisplayItem, newItem: DisplayItem): Boolean {
        // Subtypes that differ fall to false, so a row that keeps its id but changes subtype is
        // rebound.
        return when {
            oldItem is DisplayItem.ReimbursementStatus && newItem is DisplayItem.ReimbursementStatus -> oldItem == newItem
            oldItem is DisplayItem.PaymentDetails && newItem is DisplayItem.PaymentDetails -> oldItem == newItem
            oldItem is DisplayItem.AmountDetails && newItem is DisplayItem.AmountDetails -> oldItem == newItem
            oldItem is DisplayItem.ReceiptDetails && newItem is DisplayItem.ReceiptDetails -> oldItem == newItem
            else -> false
        }
    }

    override fun areItemsTheSame(oldItem: DisplayItem, newItem: DisplayItem): Boolean {
        // Ids are compared across all subtypes, so they must be unique in the whole list.
        return oldItem.id == newItem.id
    }
}
