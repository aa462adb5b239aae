/*
 * Shows selection filter items in a RecyclerView as either section headers or selectable options.
 * The type of each row comes from the injected per-position provider. Option rows receive
 * holderFactory.values, which is built over the same relay that itemClicks exposes.
 */
package com.norrovan.plugins

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import databinding.ItemFilterSelectionBinding
import databinding.ItemFilterSelectionHeaderBinding
import io.reactivex.rxjava3.core.Observable
import com.jakewharton.rxrelay3.PublishRelay
import app.plugins.selection.CollapsedListMode
import app.plugins.selection.ExpandedListMode
import app.plugins.selection.ItemsFlowHolder
import app.plugins.selection.ListMode

class PluginSelectionAdapter(
    private val viewTypeProvider: Function1<Int, ListMode>,
) : ListAdapter<PluginsActivityViewModel.SelectionFilterItem, PluginViewHolder>(FilterSelectionDiffCallback()) {

    /**
     * Each value pushed here is itself an Observable of Int. Both holderFactory and itemClicks use
     * this one relay instance.
     */
    private val selectionSubject = PublishRelay.create<Observable<Int>>()
    private val holderFactory = ItemsFlowHolder(selectionSubject)
    val itemClicks: PublishRelay<Observable<Int>> get() = selectionSubject

    override fun getItemViewType(position: Int): Int {
        // The ListMode chosen for a position is reduced to its code. onCreateViewHolder later
        // treats only code 101 specially.
        return viewTypeProvider.invoke(position).code
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PluginViewHolder {
        // View type 101 is a section header, every other type a selectable option
        val listMode = if (viewType == 101) CollapsedListMode.collapsed else ExpandedListMode.expanded
        // Both branches inflate without attaching to parent, because RecyclerView attaches the
        // holder's view itself.
        return when (listMode) {
            is CollapsedListMode -> {
                FilterHeaderViewHolder(
                    ItemFilterSelectionHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                )
            }
            is ExpandedListMode -> {
                FilterOptionViewHolder(
                    ItemFilterSelectionBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    holderFactory.values,
                )
            }
        }
    }

    override fun onBindViewHolder(holder: PluginViewHolder, position: Int) {
        // The item is read from the list last submitted through submitList, so the provider's type
        // for this position must match the item there.
        holder.bind(getItem(position))
    }
}
