/*
 * DiffUtil callback for filter rows: rows with equal text count as the same item, and a row is
 * rebound only when the items are not equal. Two rows with the same text are therefore treated as
 * one identity.
 */
package com.norrovan.plugins

import androidx.recyclerview.widget.DiffUtil

internal class FilterSelectionDiffCallback: DiffUtil.ItemCallback<PluginsActivityViewModel.SelectionFilterItem>() {
	override fun areContentsTheSame(oldItem: PluginsActivityViewModel.SelectionFilterItem, newItem: PluginsActivityViewModel.SelectionFilterItem): Boolean = oldItem == newItem

	override fun areItemsTheSame(oldItem: PluginsActivityViewModel.SelectionFilterItem, newItem: PluginsActivityViewModel.SelectionFilterItem): Boolean = oldItem.text == newItem.text
}
