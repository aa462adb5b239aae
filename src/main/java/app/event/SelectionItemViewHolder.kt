/*
 * Base row holder for saved-list items; subclasses fill their views in bind.
 */
package app.event

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import savedlist.SavedViewListItem

abstract class SelectionItemViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: SavedViewListItem)
}
