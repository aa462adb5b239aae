/*
 * Shows a list of sort choices, each row a title with a radio button checked from the item's
 * isSelected flag, and reports which row was tapped. Rows are diffed by SortSelectionDiffCallback,
 * and each new view holder pushes its own click stream into positionClicks.
 */
package com.norrovan.plugins

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.PublishRelay
import ui.selection.binding.RecipientItemBinding
import io.reactivex.rxjava3.core.Observable

class SortSelectionAdapter : ListAdapter<PluginsActivityViewModel.SortSelectionItem, RecyclerView.ViewHolder>(
    SortSelectionDiffCallback()
) {
    /**
     * Emits one Observable per created holder, not positions, so a subscriber has to flatten them;
     * PublishRelay does not replay streams pushed before it subscribed.
     */
    val positionClicks = PublishRelay.create<Observable<Int>>()

    inner class SortSelectionViewHolder(
        binding: RecipientItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        val titleText = binding.tvSortSelectionName
        val radioButton = binding.rbSortSelection

        init {
            positionClicks.accept(
                binding
                    .llSortSelectionContainer
                    .clicks()
                    .filter { adapterPosition != RecyclerView.NO_POSITION }
                    .map { adapterPosition }
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        SortSelectionViewHolder(RecipientItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as SortSelectionViewHolder
        val item = getItem(position)

        holder.titleText.text = item.text
        holder.radioButton.isChecked = item.isSelected
    }
}
