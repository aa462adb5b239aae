/*
 * DiffUtil callback for sort rows: rows with equal text count as the same row, and a row is
 * rebound only when the items are not equal.
 */
package com.norrovan.plugins

import androidx.recyclerview.widget.DiffUtil

internal class SortSelectionDiffCallback: DiffUtil.ItemCallback<PluginsActivityViewModel.SortSelectionItem>() {
	override fun areContentsTheSame(oldItem: PluginsActivityViewModel.SortSelectionItem, newItem: PluginsActivityViewModel.SortSelectionItem): Boolean = oldItem == newItem

	override fun areItemsTheSame(oldItem: PluginsActivityViewModel.SortSelectionItem, newItem: PluginsActivityViewModel.SortSelectionItem): Boolean = oldItem.text == newItem.text
}
