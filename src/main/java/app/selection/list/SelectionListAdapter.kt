/*
 * RecyclerView adapter for the selections list that diffs CellViewModel lists with
 * SelectionDiffCallback, builds a holder for each view type code and binds it with the cell, the
 * payloads and the current list size. Every holder that takes a click relay gets the same
 * PublishRelay, and itemEvents exposes that relay to observers. As ItemsProvider and SpanProvider
 * it gives the sticky header code the current list and marks header cells as full span.
 */
package app.selection.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.ListAdapter
import com.norrovan.core.platformutils.stickyheaders.ItemsProvider
import com.norrovan.core.platformutils.stickyheaders.SpanProvider
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import app.selection2.CellViewModel
import beyondordinary.events.mobile.possible.databinding.ItemSelectionEvenOrgBinding
import beyondordinary.events.mobile.possible.databinding.ItemSelectionNorleVikBinding
import beyondordinary.events.mobile.possible.databinding.ItemSelectionTextHeaderBinding
import staticdata.TextResolver
import staticdata.UiCopiesFormatter

internal class SelectionListAdapter(
    stringResolver: TextResolver,
    eventCallbacks: UiCopiesFormatter,
    lifecycleScope: LifecycleCoroutineScope,
    fragmentManager: FragmentManager
) :
    ListAdapter<CellViewModel, SelectionViewHolder>(SelectionDiffCallback()),
    ItemsProvider,
    SpanProvider {

    /**
     * One relay per adapter, shared by all clickable holders; as a PublishRelay it replays
     * nothing, so a subscriber sees only taps made after it subscribes.
     */
    private val selectedIds = PublishRelay.create<SelectionEvent>()

    /**
     * Built once, so all holders receive the same scope, manager and relay instances.
     */
    private val dependencies: SelectionAdapterDeps =
        SelectionAdapterDeps(
            eventCallbacks = eventCallbacks,
            selectionCallbacks = stringResolver,
            selectedIds = selectedIds,
            lifecycleScope = lifecycleScope,
            fragmentManager = fragmentManager
        )

    /**
     * Null marks a plain bind; RecyclerView itself binds through the payload overload below.
     */
    override fun onBindViewHolder(holder: SelectionViewHolder, position: Int) =
        holder.bind(getItem(position), null, currentList.size)

    /**
     * Holders get an empty list for a full bind, or a list whose elements are the tag lists from
     * SelectionDiffCallback.
     */
    override fun onBindViewHolder(
        holder: SelectionViewHolder, position: Int, payloads: MutableList<Any>
    ) {
        holder.bind(getItem(position), payloads, currentList.size)
    }

    /**
     * The code returned here must be one of those handled in onCreateViewHolder, or holder
     * creation throws.
     */
    override fun getItemViewType(position: Int) = getItem(position).viewTypeCode

    /**
     * The size check makes positions past the end return false instead of throwing from getItem.
     */
    override fun isFullSpan(position: Int): Boolean =
        position < currentList.size && getItem(position).isHeader

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): SelectionViewHolder =
        with(dependencies) {
            // 101 gives the event holder, 102 to 104 the holder with scope and fragment manager,
            // 1021, 1031 and 1041 the plain selectable holder, 107 the text header; any other code
            // throws IllegalStateException.
            when (viewType) {
                101 -> SelectionEventViewHolder(
                    uiCopiesProvider = eventCallbacks, binding =
                    ItemSelectionEvenOrgBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    ), clickRelay = selectedIds
                )
                102, 103, 104 -> SelectableWithImageViewHolder(
                    uiCopiesProvider = eventCallbacks,
                    platformConstantCopyProvider = selectionCallbacks,
                    binding =
                    ItemSelectionNorleVikBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    ),
                    scope = lifecycleScope,
                    fragmentManager = fragmentManager,
                    clickRelay = selectedIds
                )
                // These view types share the program participant layout
                1021,
                1031,
                1041 -> SelectableViewHolder(
                    uiCopiesProvider = eventCallbacks, platformConstantCopyProvider = selectionCallbacks,
                    binding =
                    ItemSelectionNorleVikBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    ),
                    clickRelay = selectedIds
                )
                107 -> SelectionTextViewHolder(binding =
                    ItemSelectionTextHeaderBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    ))
                else ->
                    error("Invalid view type for selections list VH ${viewType}")
            }
        }

    /**
     * ListAdapter's currentList is read-only, so callers cannot change the adapter's items through
     * it.
     */
    override fun getItems(): List<CellViewModel> = currentList

    /** Every cell's taps, as the cells report them. */
    val itemEvents: Observable<SelectionEvent> get() = selectedIds
}
