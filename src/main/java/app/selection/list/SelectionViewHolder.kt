/*
 * Base holder for the selections list; the adapter calls bind with the cell, a payload list or
 * null, and the list size.
 */
package app.selection.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.selection2.CellViewModel

internal abstract class SelectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: CellViewModel, payloads: List<Any>?, listSize: Int)
}
