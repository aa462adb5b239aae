/*
 * Shows AcceptRejectListItem rows in a RecyclerView, with ListAdapter computing updates through
 * AgendaListDiffCallback. Each item's viewType selects one of four holder kinds in
 * onCreateViewHolder, and both bind paths hand the item plus any payloads to that holder. Every
 * holder gets the same PublishRelay, so clicks from any row arrive on the single events stream.
 * Header items take the full span, and getItems exposes the current list.
 */
package acceptreject

import app.agenda2.AcceptRejectListItem
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import databinding.AcceptRejectItemBinding
import databinding.ItemAcceptRejectBinding
import databinding.ItemAcceptRejectCalvelorBinding
import databinding.MeetingItemBinding
import com.jakewharton.rxrelay3.PublishRelay
import com.norrovan.core.platformutils.stickyheaders.ItemsProvider
import com.norrovan.core.platformutils.stickyheaders.SpanProvider
import staticdata.TextResolver
import staticdata.UiCopiesFormatter

class AcceptRejectAdapter(copyProvider: UiCopiesFormatter, textProvider: TextResolver) :
    ListAdapter<AcceptRejectListItem, AcceptRejectViewHolder>(AgendaListDiffCallback()), ItemsProvider,
    SpanProvider {
    /**
     * Header items stretch across every column of a multi-span layout.
     */
    override fun isFullSpan(position: Int): Boolean {
        return getItem(position).isHeader
    }
    override fun getItems(): List<*> = currentList
    val events = PublishRelay.create<ItemClickEvent>()
    /**
     * onCreateViewHolder reads copyProvider and textProvider through this object via with, because
     * the constructor parameters are not properties.
     */
    val dependencies = AcceptRejectDependencies(
        events = events,
        copyProvider = copyProvider,
        textProvider = textProvider
    )

    override fun getItemViewType(position: Int): Int {
        val type = getItem(position).viewType
        return type
    }

    override fun onBindViewHolder(holder: AcceptRejectViewHolder, position: Int) {
        // Passes null to mark a bind with no partial-update payloads.
        holder.bind(getItem(position), null)
    }

    override fun onBindViewHolder(
        holder: AcceptRejectViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // RecyclerView supplies an empty list here when a full bind is needed.
        holder.bind(getItem(position), payloads)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AcceptRejectViewHolder = with(dependencies) {
        // View types as returned by AgendaItem.getViewType()
        when (viewType) {
            // Codes 100 to 103 must match the viewType values that items report; any other value
            // throws IllegalStateException.
            100 -> {
                val binding =
                    ItemAcceptRejectBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ProgramViewHolder(binding = binding, itemClickRelay = events)
            }
            101 -> {
                val binding =
                    AcceptRejectItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // Holders for codes 101 and 103 get both text sources, 102 gets only the copy
                // provider, and 100 gets neither.
                AcceptRejectViewHolder2(
                    binding = binding,
                    itemClickRelay = events,
                    uiCopiesProvider = copyProvider,
                    platformConstantCopyProvider = textProvider
                )
            }
            102 -> {
                val binding =
                    MeetingItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                MeetingItemViewHolder(
                    binding = binding,
                    itemClickRelay = events,
                    uiCopiesProvider = copyProvider
                )
            }
            103 -> {
                val binding =
                    ItemAcceptRejectCalvelorBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                AcceptRejectViewHolder3(
                    binding = binding,
                    itemClickRelay = events,
                    uiCopiesProvider = copyProvider,
                    platformConstantCopyProvider = textProvider
                )
            }
            else -> error("Invalid view type for accept reject meeting VH $viewType")
        }
    }
}
