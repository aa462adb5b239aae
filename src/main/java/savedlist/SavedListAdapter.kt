/*
 * Shows saved-list rows in a RecyclerView and diffs each submitted list with
 * SavedListDiffCallback. It also gives sticky-header code the current list and tells it which rows
 * span the full width. SelectionScreenDeps creates the view holders and is given the host
 * formatter and the same events relay. Binding casts every holder to SelectionItemViewHolder.
 */
package savedlist

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.event.SelectionItemViewHolder
import app.event.SelectionScreenDeps
import com.norrovan.core.platformutils.stickyheaders.ItemsProvider
import com.norrovan.core.platformutils.stickyheaders.SpanProvider
import com.jakewharton.rxrelay3.PublishRelay
import staticdata.UiCopiesFormatter

class SavedListAdapter(private val host: UiCopiesFormatter) :
    ListAdapter<SavedViewListItem, RecyclerView.ViewHolder>(SavedListDiffCallback()),
    ItemsProvider, SpanProvider {

    /**
     * This must be declared before viewHolderFactory, because that initializer reads it; swapping
     * the two would pass null to the factory.
     */
    val events = PublishRelay.create<SavedListState>()
    private val viewHolderFactory = SelectionScreenDeps(host, events)

    /**
     * Header rows report full span, so they stretch across every column.
     */
    override fun isFullSpan(position: Int) = getItem(position).isHeader

    override fun getItems(): List<*> = currentList

    override fun getItemViewType(position: Int) = getItem(position).viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        viewHolderFactory.createFor(parent, viewType)

    /**
     * Every holder must be a SelectionItemViewHolder, or the cast throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SelectionItemViewHolder).bind(getItem(position))
    }
}
