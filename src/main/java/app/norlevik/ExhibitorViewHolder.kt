/*
 * Base holder for NordaRixCellType cells; each subclass's bind decides which cell variants it
 * handles.
 */
package app.norlevik

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.exhibitor.NordaRixCellType

abstract class ExhibitorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: NordaRixCellType)
}
