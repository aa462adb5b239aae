/*
 * Base for every row holder the adapter creates; bind receives null payloads from the two-argument
 * bind path.
 */
package acceptreject

import app.agenda2.AcceptRejectListItem
import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class AcceptRejectViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(item: AcceptRejectListItem, payloads: List<Any>?)
}
