package acceptreject

import agenda.AgendaItem
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.ui.binding.EmojiReactionItemBinding
import binding.MeetingBinding
import binding.MeetingRepBinding
import binding.ProgramHeaderBinding
import relay.ClickRelay
import com.norrovan.core.platformutils.stickyheaders.ExhibitorSelectable
import com.norrovan.core.platformutils.stickyheaders.SpanProvider
import staticdata.TextResolver
import staticdata.UiCopiesFormatter

/**
 * Adapter for the accept/reject list, backed by AgendaItemDiffCallback so list updates are diffed
 * rather than fully rebound.
 */
class AcceptRejectAdapter(copyProvider: UiCopiesFormatter, textProvider: TextResolver) :
    ListAdapter<AgendaItem, AcceptRejectViewHolder>(AgendaItemDiffCallback()), ExhibitorSelectable,
    SpanProvider {
    /**
     * Selection state is delegated to the item itself, so position must be a valid index into the
     * current list.
     */
    override fun isSelectable(position: Int): Boolean {
        return getItem(position).isSelectable()
    }
    /**
     * Exposes the whole current list as pages for span lookup.
     */
    override fun getPages() = currentList
    /**
     * Single relay shared by every view holder, so all row clicks arrive on one stream.
     */
    val events = ClickRelay<ItemClickEvent>()
    val dependencies = AcceptRejectDependencies(
        events = events,
        copyProvider = copyProvider,
        textProvider = textProvider
    )

    /**
     * The value must be one of 100 to 103, or onCreateViewHolder fails with an error.
     */
    override fun getItemViewType(position: Int): Int {
        val type = getItem(position).getViewType()
        return type
    }

    /**
     * A full bind passes null payloads so holders can tell it apart from a partial update.
     */
    override fun onBindViewHolder(holder: AcceptRejectViewHolder, position: Int) {
        holder.bind(getItem(position), null)
    }

    override fun onBindViewHolder(
        holder: AcceptRejectViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Payloads come from the diff callback; an empty list means a full rebind is expected.
        holder.bind(getItem(position), payloads)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AcceptRejectViewHolder = with(dependencies) {
        // View types as returned by AgendaItem.getViewType()
        when (viewType) {
            // Header rows are built without copy or text providers.
            100 -> {
                val binding =
                    ProgramHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                FileItem(binding = binding, emit = events)
            }
            // Meeting rows get both providers for their accept and reject labels.
            101 -> {
                val binding =
                    MeetingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                MeetingAcceptRejectViewHolder(
                    binding = binding,
                    emit = events,
                    copyProvider = copyProvider,
                    textProvider = textProvider
                )
            }
            // Representative rows only need the copy provider.
            102 -> {
                val binding =
                    MeetingRepBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                MeetingItemViewHolder(
                    binding = binding,
                    emit = events,
                    copyProvider = copyProvider
                )
            }
            103 -> {
                val binding =
                    EmojiReactionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CalvelorAcceptRejectViewHolder(
                    binding = binding,
                    emit = events,
                    copyProvider = copyProvider,
                    textProvider = textProvider
                )
            }
            else -> error("Invalid view type for accept reject meeting VH $viewType")
        }
    }
}
